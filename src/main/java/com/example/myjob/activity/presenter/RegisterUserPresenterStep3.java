/*
 * Submits the final registration with the mobile number, verification code, password and device
 * token set through the four setters. The start method shows a progress dialog and posts the
 * request. On success it closes the dialog, shows a success toast and asks the loader for the
 * person index screen as a new task. On failure the dialog is closed and nothing else is reported.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.R;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.RegisterUserStep3View;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.RegistPersonAPI;

public class RegisterUserPresenterStep3 implements StuinHttpPostAPI.RequestCallBack {

    private ProgressDialogView dialogView;
    private ViewLoader loader;
    private RegisterUserStep3View view;

    private RegistPersonAPI registerAPI;

    public RegisterUserPresenterStep3(ProgressDialogView dialogView, ViewLoader loader, RegisterUserStep3View view) {
        this.dialogView = dialogView;
        this.loader = loader;
        this.view = view;
        this.registerAPI = new RegistPersonAPI();
    }

    public void startRegisterUserRequest() {
        dialogView.showDialog("提交中...请稍后...");
        registerAPI.asyncPostInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        // The dialog is dismissed only inside the identity check, so a success callback for any
        // other request would leave it open.
        if (api == registerAPI) {
            dialogView.dismissDialog();
            view.showCustomToast("注册成功", R.drawable.chenggong);
            loader.loadPersonIndexNewTaskView();
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        dialogView.dismissDialog();

    }

    public void setMobile(String mobileNumber) {
        registerAPI.setMobile(mobileNumber);
    }

    public void setVerificationCode(String verificationCode) {
        registerAPI.setVerificationCode(verificationCode);
    }

    public void setPassword(String password) {
        registerAPI.setPassword(password);
    }

    public void setDeviceToken(String deviceToken) {
        registerAPI.setDeviceToken(deviceToken);
    }
}
