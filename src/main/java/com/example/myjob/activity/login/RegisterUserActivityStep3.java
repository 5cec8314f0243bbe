/*
 * Last quick-registration screen: the user picks a password, and submit becomes tappable once the
 * trimmed input has at least six characters. On submit, the phone and verification code come from
 * the mobile and verificationCode Intent extras. They are joined with the password and device id,
 * and RegisterUserPresenterStep3 sends the registration. A checkbox switches the password between
 * masked and plain text.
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
import com.example.myjob.activity.presenter.RegisterUserPresenterStep3;
import com.example.myjob.activity.view.RegisterUserStep3View;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;

public class RegisterUserActivityStep3 extends BaseActivity implements
        View.OnClickListener, TextWatcher, RegisterUserStep3View, CompoundButton.OnCheckedChangeListener {

    private Button submitBtn;

    private EditText passwordEdit;

    private RegisterUserPresenterStep3 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_step3);
        setHeadBarText("快速注册（3/3）");
        backActivity();
        submitBtn = (Button) findViewById(R.id.submit_btn);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        submitBtn.setOnClickListener(this);
        passwordEdit.addTextChangedListener(this);
        // Untappable before the first text change; the watcher below then keeps it in step with
        // the password length.
        submitBtn.setClickable(false);

        CheckBox passwordVisibility= (CheckBox) findViewById(R.id.password_visibility);
        passwordVisibility.setOnCheckedChangeListener(this);
        Util.openKeybord(passwordEdit, this);

        presenter = new RegisterUserPresenterStep3(this,
                new StuinViewLoader(this), this);
    }

    @Override
    public void onClick(View view) {

        // The clicked view is not checked, which works because submitBtn is the only view given
        // this listener. The extras are read again on each click.
        presenter.setMobile(getIntent().getStringExtra("mobile"));
        presenter.setVerificationCode(getIntent().getStringExtra("verificationCode"));
        presenter.setPassword(getViewText(R.id.password_edit));
        // The device id from Util.getDeviceUid is sent as the device token.
        presenter.setDeviceToken(Util.getDeviceUid(this));
        presenter.startRegisterUserRequest();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // At least six after trimming: abc123 enables submit, abc12 disables it. Unlike the other
        // register screens, no character rule is applied.
        if (s.toString().trim().length() >= 6) {
            setBtnEnable();
        } else {
            setBtnDisable();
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
        // Every call sets the logged-in and personal-user flags, but unlike the other register
        // screens this one does not finish the activity.
        showCustomToastBase(msg, drawableId);
        LoginUtil.setIsLogin(this,true);
        LoginUtil.setIsUser(this, true);
    }

    //切换密码显示或隐藏
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password in plain text; unchecked masks it again.
        if(isChecked){
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Changing the transformation method moves the cursor, so it is put back after the
            // last character.
            passwordEdit.setSelection(passwordEdit.getText().length());
        }else{
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
    }
}
