/*
 * Runs the second registration step: it confirms the SMS code the user typed and, on demand,
 * requests a fresh code. A Timer thread drives the code button, decrementing currentSecond once a
 * second and posting each value through a Handler; the count ends at 0 and then resets to 60.
 * initPresenter starts a countdown without sending anything, while
 * startAgainVerificationCodeRequest starts one and also re-sends the code request. Both requests
 * share the callbacks below.
 */
package com.example.myjob.activity.presenter;

import android.os.Handler;

import com.example.myjob.R;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.RegisterUserStep2View;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.RegisterCommitVerificationAPI;
import com.example.myjob.http.api.RegisterUserAPIStep1;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterUserPresenterStep2 implements StuinHttpPostAPI.RequestCallBack {

    private RegisterUserStep2View view;
    private ProgressDialogView dialogView;
    private ViewLoader loader;

    private RegisterCommitVerificationAPI commitAPI;
    private RegisterUserAPIStep1 getCodeAPI;

    private Handler handler = new Handler();
    private Timer timer;
    /**
     * Countdown value shared by both countdown methods. It starts at 60 and returns to 60 once a
     * run has reached zero.
     */
    private int currentSecond;

    public RegisterUserPresenterStep2(RegisterUserStep2View view, ProgressDialogView dialogView, ViewLoader loader) {
        this.view = view;
        this.dialogView = dialogView;
        this.loader = loader;
        this.commitAPI = new RegisterCommitVerificationAPI();
        this.getCodeAPI = new RegisterUserAPIStep1();
        this.timer = new Timer();
        this.currentSecond = 60;
    }

    /**
     * Starts the countdown with no network call, so the code button starts locked for 60 seconds.
     */
    public void initPresenter() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                currentSecond--;
                // At zero the task cancels itself, reports 0 and resets the counter on the
                // Handler's thread, so a later schedule call starts again from 60.
                if (currentSecond == 0) {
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
    }

    /**
     * 校验手机注册验证码
     */
    public void startVerifyCodeRequest() {
        dialogView.showDialog("");
        commitAPI.asyncPostInvoke(this);
    }

    /**
     * 重新获取手机注册验证码
     */
    public void startAgainVerificationCodeRequest() {
        // Same countdown as initPresenter: starting from 60 it gives 59 ticks of remaining seconds
        // and then a final 0.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                currentSecond--;
                if (currentSecond == 0) {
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
        // A successful resend changes nothing in the view, because onSuccess handles only
        // commitAPI. A failed resend goes through the same onFailed path as a wrong code.
        getCodeAPI.asyncPostInvoke(this);

    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if (api == commitAPI) {
            dialogView.dismissDialog();
            view.displayNextStepView();
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        dialogView.dismissDialog();
        // Only status 0 shows the wrong-code toast. Other failures just close the dialog.
        if (ex instanceof StuinException && ((StuinException) ex).getJsonStatus() == 0) {
            view.showCustomToast("验证码错误", R.drawable.shibai);
        }
    }

    /**
     * Both requests need the number, so setMobile must come before either request is started.
     */
    public void setMobile(String mobileNumber) {
        commitAPI.setMobile(mobileNumber);
        getCodeAPI.setMobile(mobileNumber);
    }

    public void setVerificationCode(String verificationCode) {
        commitAPI.setVerification(verificationCode);
    }

    //跳转到下一个步骤的注册界面
    public void displayRegisterStep3View(String mobileNumber, String verificationCode) {
        // Step three receives both values because its presenter builds a fresh registration
        // request that holds neither until its setters are called.
        loader.loadRegisterUserViewStep3(mobileNumber, verificationCode);
    }
}
