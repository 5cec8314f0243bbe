/*
 * Checks whether a mobile number is still free before moving to the second registration step.
 * setMobile fills the request, the start method shows a progress dialog and posts it, and a
 * successful reply tells the view to show the next step. A failure with status 0 is reported as an
 * already registered number. The remaining two methods ask the loader for the step-two screen,
 * passing the number along, or for the agreement screen.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.R;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.RegisterUserStep1View;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.RegisterUserAPIStep1;

/**
 * 类描述：点击注册界面的下一步
 */
public class RegisterUserPresenterStep1 implements StuinHttpPostAPI.RequestCallBack {

    private RegisterUserStep1View view;
    private ViewLoader loader;
    private ProgressDialogView dialogView;

    private RegisterUserAPIStep1 getCodeAPI;

    public RegisterUserPresenterStep1(RegisterUserStep1View view, ViewLoader loader, ProgressDialogView dialogView) {
        this.view = view;
        this.loader = loader;
        this.dialogView = dialogView;
        this.getCodeAPI = new RegisterUserAPIStep1();
    }

    /**
     * 验证手机号码是否已经被注册
     */
    public void startRegisterUserVerificationCodeRequest() {
        dialogView.showDialog("");
        getCodeAPI.asyncPostInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        // The dialog is dismissed before the identity check, so it closes on every success
        // callback, even one for an unexpected request.
        dialogView.dismissDialog();
        if (api == getCodeAPI) {
            view.displayNextStepView();
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        dialogView.dismissDialog();
        // Only status 0 produces a toast. Other failures close the dialog silently.
        if (ex instanceof StuinException && ((StuinException) ex).getJsonStatus() == 0) {
            view.showCustomToast("手机号码已被注册", R.drawable.shibai);
        }
    }

    //跳转到下一个步骤的注册界面
    public void displayNextStepView(String mobileNumber) {
        loader.loadRegisterUserViewStep2(mobileNumber);
    }

    public void displayAgreementView() {
        loader.loadAgreementView();
    }

    public void setMobile(String mobileNumber) {
        getCodeAPI.setMobile(mobileNumber);
    }
}
