/*
 * Drives a one-screen person registration. The view feeds the mobile number, code, password and
 * device token into two request objects: one asks for a mobile verification code and the other
 * submits the registration. Asking for a code also starts a one-second countdown on a Timer
 * thread. Each tick is posted through a Handler, so the view updates the code button on the thread
 * that built this presenter. Both requests report back through the shared onSuccess/onFailed
 * callbacks, which tell them apart by object identity.
 */
package com.example.myjob.activity.presenter;

import android.os.Handler;

import com.example.myjob.R;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.RegisterPersonView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.MobileCodeAPI;
import com.example.myjob.http.api.RegistPersonAPI;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：RegisterPersonView 的Presenter
 */
public class RegisterPersonPresenter implements StuinHttpPostAPI.RequestCallBack {

    private RegisterPersonView view;
    private ViewLoader loader;
    private ReLaunchView reLaunchView;
    private ProgressDialogView dialogView;

    private RegistPersonAPI registAPI;
    private MobileCodeAPI codeAPI;

    private Handler handler = new Handler();
    private Timer timer;

    /**
     * Seconds left before the code button may be used again. It starts at 60, counts down once per
     * timer tick and is reset to 60 after reaching zero.
     */
    private int currentSecond;

    public RegisterPersonPresenter(RegisterPersonView view, ViewLoader loader, ReLaunchView reLaunchView,
                                   ProgressDialogView dialogView) {
        this.view = view;
        this.loader = loader;
        this.reLaunchView = reLaunchView;
        this.dialogView = dialogView;
        this.registAPI = new RegistPersonAPI();
        this.codeAPI = new MobileCodeAPI();
        this.timer = new Timer();
        this.currentSecond = 60;
    }

    public void startMobileVerificationRequest() {
        // The countdown begins after a one-second delay and then ticks each second, so the view
        // sees 59, 58, ... 1 and finally 0. The code request below is sent right away, without
        // waiting for the first tick.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                currentSecond--;
                if (currentSecond == 0) {
                    // cancel() stops only this TimerTask, so the Timer can still take a later
                    // schedule call. The reset to 60 happens on the Handler's thread, after the
                    // view has been given 0.
                    cancel();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.codeBtnStatus(0);
                            currentSecond = 60;
                        }
                    });

                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.codeBtnStatus(currentSecond);
                        }
                    });

                }
            }
        }, 1000, 1000);
        codeAPI.asyncPostInvoke(this);
    }

    public void startRegisterPersonRequest() {
        dialogView.showDialog("提交中...请稍后...");
        registAPI.asyncPostInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        // Only the registration request leads anywhere on success. A successful code request
        // leaves the running countdown as its only visible effect.
        if (api != codeAPI && api == registAPI) {
            dialogView.dismissDialog();
            loader.loadPersonIndexView();
            view.showCustomToast("注册并登陆成功", R.drawable.chenggong);
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        dialogView.dismissDialog();
        // Status -2 sends the user to the relaunch view and status 0 reports the number as already
        // registered. Any other failure only closes the dialog.
        if (ex instanceof StuinException && ((StuinException) ex).getJsonStatus() == -2) {
            reLaunchView.loadReLaunchView();
        } else if (ex instanceof StuinException && ((StuinException) ex).getJsonStatus() == 0) {
            view.showAlreadyRegistered("手机号码已被注册", R.drawable.shibai);
        }
    }

    /**
     * The mobile number goes to both request objects, so it must be set before either start method
     * is called.
     */
    public void setMobile(String mobileNumber) {
        registAPI.setMobile(mobileNumber);
        codeAPI.setMobile(mobileNumber);
    }

    public void setVerificationCode(String verificationCode) {
        registAPI.setVerificationCode(verificationCode);
    }

    public void setPassword(String password) {
        registAPI.setPassword(password);
    }

    public void setDeviceToken(String deviceToken) {
        registAPI.setDeviceToken(deviceToken);
    }
}
