/*
 * Final recovery screen: it takes a new password and sends it along with the mobile number and
 * verification code received as intent extras. FindPasswordPresenterStep3 gets those two values
 * once in onCreate. It gets the password only at click time, just before
 * startResetPasswordRequest. A text watcher gates the submit button on password length, and a
 * checkbox switches the field between masked and plain text.
 */
package com.example.myjob.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.FindPasswordPresenterStep3;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;

public class FindPasswordActivityStep3 extends BaseActivity implements View.OnClickListener, TextWatcher,
        CompoundButton.OnCheckedChangeListener {
    private Button submitBtn;
    private EditText passwordEdit;
    private FindPasswordPresenterStep3 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_step3);
        setHeadBarText("找回密码（3/3）");
        backActivity();

        submitBtn = (Button) findViewById(R.id.submit_btn);
        passwordEdit = (EditText) findViewById(R.id.password_edit);

        submitBtn.setOnClickListener(this);
        passwordEdit.addTextChangedListener(this);
        // setOnClickListener makes the button clickable, so it is turned off afterwards and stays
        // off until the watcher sees a long enough password.
        submitBtn.setClickable(false);

        CheckBox passwordVisibility = (CheckBox) findViewById(R.id.password_visibility);
        passwordVisibility.setOnCheckedChangeListener(this);

        Util.openKeybord(passwordEdit,this);

        presenter = new FindPasswordPresenterStep3(new StuinViewLoader(this));
        // A missing extra reaches the presenter as null.
        presenter.setMobile(getIntent().getStringExtra("mobile"));
        presenter.setVerificationCode(getIntent().getStringExtra("verificationCode"));

    }

    @Override
    public void onClick(View v) {
        // The password is read when the button is tapped and is not kept from the watcher.
        presenter.setPassword(getViewText(R.id.password_edit));
        presenter.startResetPasswordRequest();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Six or more trimmed characters enable submit: "abc123" enables, "abc12" does not.
        // Surrounding spaces don't count, so "abc12 " stays disabled.
        if (s.toString().trim().length() >= 6) {
            submitBtnEnable();
        } else {
            submitBtnDisable();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void submitBtnEnable() {
        submitBtn.setClickable(true);
        submitBtn.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
        submitBtn.setTextColor(getResources().getColor(R.color.head_text_color));
    }

    private void submitBtnDisable() {
        submitBtn.setClickable(false);
        submitBtn.setBackgroundResource(R.drawable.unclick_find_password_btn_bg);
        submitBtn.setTextColor(getResources().getColor(R.color.gray_yellow_text));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows plain text and unchecked masks it. Both branches then move the cursor
        // after the last character so typing continues at the end.
        if (isChecked) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEdit.setSelection(passwordEdit.getText().length());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
    }
}
