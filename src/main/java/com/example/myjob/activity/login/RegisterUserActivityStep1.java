/*
 * First of three quick-registration screens. The user enters a phone number, and the submit button
 * becomes tappable only while the text is exactly eleven digits. Submitting also requires the
 * agreement checkbox; it then passes the number to RegisterUserPresenterStep1 to request a
 * verification code. The presenter calls displayNextStepView, which hands the current number back
 * to the presenter to open the next step.
 */
package com.example.myjob.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.RegisterUserPresenterStep1;
import com.example.myjob.activity.view.RegisterUserStep1View;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;

public class RegisterUserActivityStep1 extends BaseActivity implements
        View.OnClickListener, TextWatcher, RegisterUserStep1View {

    private Button submitBtn;
    private CheckBox agreementCheck;

    private RegisterUserPresenterStep1 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_user_step1);
        setHeadBarText("快速注册（1/3）");
        backActivity();
        EditText phoneEdit= (EditText) findViewById(R.id.phone_number);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        agreementCheck = (CheckBox) findViewById(R.id.agreement_check);
        findViewById(R.id.agreement_btn).setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        // Opens the keyboard on the phone field straight away, since it is the screen's only
        // input.
        Util.openKeybord(phoneEdit, this);

        presenter = new RegisterUserPresenterStep1(this,
                new StuinViewLoader(this), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // 获取验证码
                if (!agreementCheck.isChecked()) {
                    showCustomToastBase("请阅读并同意《用户协议》", R.drawable.shibai);
                    break;
                }
                presenter.setMobile(getViewText(R.id.phone_number));
                presenter.startRegisterUserVerificationCodeRequest();
                break;
            case R.id.agreement_btn:
                // 进入用户协议
                presenter.displayAgreementView();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed first: " 13800001111 " enables the button, and 1380000111 (ten digits) disables
        // it. This runs on every edit, so the button state always follows the current text.
        if (!s.toString().trim().matches("^\\d{11}$")) {
            setBtnDisable();
        } else {
            setBtnEnable();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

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
    public void showCustomToast(String msg, int drawableId) {
        showCustomToastBase(msg, drawableId);
    }

    @Override
    public void displayNextStepView() {
        // Reads the field again at callback time, so the presenter receives whatever the field
        // holds when it calls back.
        presenter.displayNextStepView(getViewText(R.id.phone_number));
    }

}
