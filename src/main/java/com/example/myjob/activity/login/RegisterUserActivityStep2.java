/*
 * Second quick-registration screen, built on the find_password_step2 layout. It shows the phone
 * number from the mobile extra, takes the verification code and can request a new code. Submit
 * stays untappable until the trimmed code is exactly six characters; tapping it gives phone and
 * code to RegisterUserPresenterStep2 to verify. The presenter reports back through codeBtnStatus
 * for the resend countdown and through displayNextStepView, which forwards phone and code to step
 * three.
 */
package com.example.myjob.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.RegisterUserPresenterStep2;
import com.example.myjob.activity.view.RegisterUserStep2View;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;

public class RegisterUserActivityStep2 extends BaseActivity implements
        TextWatcher, View.OnClickListener, RegisterUserStep2View {

    private Button submitBtn;
    private Button getCodeBtn;

    private RegisterUserPresenterStep2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_step2);
        setHeadBarText("快速注册（2/3）");
        backActivity();
        String mobile = getIntent().getStringExtra("mobile");
        // All later reads of the phone number use this view rather than the extra, for both submit
        // and resend.
        setText(mobile, R.id.phone_number);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        getCodeBtn = (Button) findViewById(R.id.get_code_btn);
        EditText codeEdit = (EditText) findViewById(R.id.verification_code);
        codeEdit.addTextChangedListener(this);
        submitBtn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        // Untappable before any typing. Only clickability is set here; the button's look comes
        // from the layout until the first text change calls setBtnEnable or setBtnDisable.
        submitBtn.setClickable(false);
        Util.openKeybord(codeEdit, this);


        // Built after all views and listeners are bound, so if initPresenter calls back into
        // codeBtnStatus, getCodeBtn is already assigned.
        presenter = new RegisterUserPresenterStep2(this, this,
                new StuinViewLoader(this));
        presenter.initPresenter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Exactly six after trimming: 123456 enables submit, while 12345 or 1234567 disables it.
        // Only the length is checked, not whether the characters are digits.
        if (s.toString().trim().length() == 6) {
            setBtnEnable();
        } else {
            setBtnDisable();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Both buttons route here; each case sets the mobile on the presenter again before its
        // request, because the request methods take no arguments.
        switch (v.getId()) {
            case R.id.submit_btn:
                presenter.setMobile(getViewText(R.id.phone_number));
                presenter.setVerificationCode(getViewText(R.id.verification_code));
                presenter.startVerifyCodeRequest();
                break;
            case R.id.get_code_btn:
                // 再次获取验证码
                presenter.setMobile(getViewText(R.id.phone_number));
                presenter.startAgainVerificationCodeRequest();
                break;
        }
    }

    /**
     * 设置提交按钮为可敲击状态
     */
    private void setBtnEnable() {
        submitBtn.setTextColor(getResources().getColor(R.color.head_text_color));
        submitBtn.setBackgroundResource(R.drawable.login_btn_selector);
        submitBtn.setClickable(true);
    }

    /**
     * 设置提交按钮为不可敲击状态
     */
    private void setBtnDisable() {
        submitBtn.setTextColor(getResources().getColor(
                R.color.gray_yellow_text));
        submitBtn.setBackgroundResource(R.drawable.unclick_find_password_btn_bg);
        submitBtn.setClickable(false);
    }

    @Override
    public void codeBtnStatus(int currentSecond) {
        // 0 re-enables the resend button with its normal label; any other value, e.g. 30, shows 30
        // followed by the wait text and blocks taps.
        if (currentSecond == 0) {
            getCodeBtn.setClickable(true);
            getCodeBtn
                    .setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
            getCodeBtn.setText("获取验证码");
        } else {
            getCodeBtn.setBackgroundResource(R.drawable.register_codebtn_bg_off);
            getCodeBtn.setText(currentSecond + "秒后重新获取");
            getCodeBtn.setClickable(false);
        }
    }


    @Override
    public void showCustomToast(String msg, int drawableId) {
        showCustomToastBase(msg, drawableId);
    }

    @Override
    public void displayNextStepView() {
        // Both values are read from the views at callback time and passed on together for the
        // final step.
        presenter.displayRegisterStep3View(getViewText(R.id.phone_number),getViewText(R.id.verification_code));
    }
}
