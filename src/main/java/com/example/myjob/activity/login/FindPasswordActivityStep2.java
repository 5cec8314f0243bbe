/*
 * Second recovery screen: it shows the number passed in the "mobile" intent extra and collects a
 * verification code for it. FindPasswordPresenterStep2 is built with this activity as its view and
 * initialised in onCreate. It drives the resend button through codeBtnStatus and reports through
 * showCustomToast. Both buttons copy the displayed number into the presenter before calling it,
 * and submit also copies the typed code. displayNextStepView forwards the number and the code to
 * the step-three display call.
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
import com.example.myjob.activity.presenter.FindPasswordPresenterStep2;
import com.example.myjob.activity.view.FindPasswordStep2View;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;

public class FindPasswordActivityStep2 extends BaseActivity implements TextWatcher, View.OnClickListener,
        FindPasswordStep2View {
    private Button submitBtn;
    private Button getCodeBtn;
    private FindPasswordPresenterStep2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_step2);
        setHeadBarText("找回密码（2/3）");
        backActivity();

        // getStringExtra gives null when the extra is missing.
        String mobile = getIntent().getStringExtra("mobile");
        setText(mobile, R.id.phone_number);

        submitBtn = (Button) findViewById(R.id.submit_btn);
        getCodeBtn = (Button) findViewById(R.id.get_code_btn);
        EditText codeEdit = (EditText) findViewById(R.id.verification_code);

        codeEdit.addTextChangedListener(this);

        submitBtn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);

        // Registering a click listener makes a view clickable, so submit is switched off only
        // after setOnClickListener. It stays off until the watcher sees a six-character code.
        submitBtn.setClickable(false);

        presenter = new FindPasswordPresenterStep2(this, new StuinViewLoader(this));
        // initPresenter runs after both buttons are looked up, so any codeBtnStatus call it leads
        // to can reach getCodeBtn.
        presenter.initPresenter();
        Util.openKeybord(codeEdit,this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly six trimmed characters enable submit: "123456" enables, while "12345" or
        // "1234567" disables. Characters are counted, not checked as digits.
        if (s.toString().trim().length() == 6) {
            submitBtnEnable();
        } else {
            subMitBtnDisable();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void submitBtnEnable(){
        submitBtn.setClickable(true);
        submitBtn.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
        submitBtn.setTextColor(getResources().getColor(R.color.head_text_color));
    }

    private void subMitBtnDisable(){
        submitBtn.setClickable(false);
        submitBtn.setBackgroundResource(R.drawable.unclick_find_password_btn_bg);
        submitBtn.setTextColor(getResources().getColor(R.color.gray_yellow_text));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.submit_btn:
                // The mobile is set before either request. Only the submit path also sets the code
                // typed so far.
                presenter.setMobile(getViewText(R.id.phone_number));
                presenter.setVerificationCode(getViewText(R.id.verification_code));
                presenter.startCommitVerificationCodeRequest();
                break;
            case R.id.get_code_btn:
                presenter.setMobile(getViewText(R.id.phone_number));
                presenter.startAgainVerificationCodeRequest();
                break;
            default:break;
        }
    }

    /**
     * A currentSecond of 0 ends the countdown and restores the button. Any other value, e.g. 45,
     * shows "45秒后重新获取" and blocks taps, so no new code can be asked for mid-countdown.
     */
    @Override
    public void codeBtnStatus(int currentSecond) {
        if (currentSecond == 0) {
            getCodeBtn.setClickable(true);
            getCodeBtn.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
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
        presenter.displayFindPasswordViewStep3(getViewText(R.id.phone_number), getViewText(R.id.verification_code));
    }
}
