/*
 * First of three password-recovery screens: it collects a phone number and passes it to
 * FindPasswordPresenterStep1, which receives a loader and this activity twice, once of them as its
 * FindPasswordStep1View. Each edit re-checks the number and restyles the submit button. A click
 * copies the field into the presenter and starts the step-one request. The view method
 * displayNextStepView forwards the same field text to the presenter's step-two display call.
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
import com.example.myjob.activity.presenter.FindPasswordPresenterStep1;
import com.example.myjob.activity.view.FindPasswordStep1View;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;

public class FindPasswordActivityStep1 extends BaseActivity implements View.OnClickListener,
        TextWatcher, FindPasswordStep1View {
    private Button submitBtn;
    private FindPasswordPresenterStep1 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_step1);
        setHeadBarText("找回密码（1/3）");
        backActivity();

        EditText phoneNum = (EditText) findViewById(R.id.phone_number);
        submitBtn = (Button) findViewById(R.id.submit_btn);

        phoneNum.addTextChangedListener(this);
        Util.openKeybord(phoneNum,this);
        submitBtn.setOnClickListener(this);

        presenter = new FindPasswordPresenterStep1(new StuinViewLoader(this), this, this);

    }

    @Override
    public void onClick(View v) {
        // The number is read from the field at click time rather than kept from the watcher, so
        // the request uses whatever the field holds then.
        String phone = getViewText(R.id.phone_number);
        presenter.setMobile(phone);
        presenter.startFindPasswordStep1Request();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text must be exactly eleven digits: " 13800138000 " passes, while
        // "1380013800" (ten digits) or "138-0013-8000" fails.
        if (! s.toString().trim().matches("^\\d{11}$")) {
            setBtnDisable();
        } else {
            setBtnEnable();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * Clickability is switched together with colour and background, so a greyed button also
     * ignores taps.
     */
    private void setBtnEnable(){
        submitBtn.setTextColor(getResources().getColor(R.color.head_text_color));
        submitBtn.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
        submitBtn.setClickable(true);
    }
    private void setBtnDisable(){
        submitBtn.setTextColor(getResources().getColor(R.color.gray_yellow_text));
        submitBtn.setBackgroundResource(R.drawable.unclick_find_password_btn_bg);
        submitBtn.setClickable(false);
    }

    @Override
    public void showCustomToast(String msg, int drawableId) {
        showCustomToastBase(msg, drawableId);
    }

    @Override
    public void displayNextStepView() {
        presenter.displayFindPasswordViewStep2(getViewText(R.id.phone_number));
    }
}
