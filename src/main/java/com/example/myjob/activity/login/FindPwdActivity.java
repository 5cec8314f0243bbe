/*
 * Single-screen password recovery: phone, verification code and a password typed twice share one
 * form, and FindPasswordPresenter handles both requests. The presenter gets the "url" and "isUser"
 * intent extras and this activity as its view. It runs the resend countdown through codeBtnStatus
 * and reports its result through showCustomToast. The code button checks only the phone format
 * before asking for a code. Submit runs every field check and a network check before handing all
 * values to the presenter.
 */
package com.example.myjob.activity.login;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.FindPasswordPresenter;
import com.example.myjob.activity.view.FindPasswordView;
import com.example.myjob.common.Head;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.RemoteService;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.action.MyGestureDetector;
import com.example.myjob.common.net.NetUtil;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener, FindPasswordView {

    private EditText edit_phone, edit_pwd, edit_pwd2, edit_code;
    private Button getCode;
    private FindPasswordPresenter presenter;
    private GestureDetector gestureDetector = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_find_pwd);
        mContext = this;
        mPageName = "密码找回";

        // The keyboard starts hidden and the window resizes when it opens, so the scroll view
        // shrinks instead of being covered.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Head head = new Head(this, "找回密码");
        head.initHead(true, true, R.string.next_title_03);
        head.setHeadBackground(R.drawable.toubu);
        // Head-bar clicks reach onClick, where id head_r_tv is routed to sub().
        head.getBtn().setOnClickListener(this);
        MyApplication.getInstance().addActivity(this);

        // isUser defaults to true when the extra is missing. showCustomToast uses the same
        // default, so both places agree.
        presenter = new FindPasswordPresenter(this, new StuinViewLoader(this), this, this,
                getIntent().getStringExtra("url"), getIntent().getBooleanExtra("isUser", true));

        ScrollView scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        scrollView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // gestureDetector is read at touch time. It is assigned a few lines below, before
                // onCreate returns and so before any touch is dispatched. Returning true here
                // consumes the event, so the scroll view's own touch handling is skipped.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        gestureDetector = new GestureDetector(this, new MyGestureDetector(this, scrollView1));
        initView();

    }

    private void initView() {
        edit_phone = (EditText) findViewById(R.id.register_company_username);
        edit_pwd = (EditText) findViewById(R.id.register_company_pwd);
        edit_code = (EditText) findViewById(R.id.register_company_code);
        edit_pwd2 = (EditText) findViewById(R.id.register_company_pwd2);
        getCode = (Button) findViewById(R.id.register_request_code);
        getCode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_r_tv:
                sub();
                break;
            case R.id.register_request_code:
                getCode();
                break;
            default:
                break;
        }
    }

    private void getCode() {
        String phone = edit_phone.getText().toString().trim();

        // A well-formed number such as "13800138000" starts the code request. Anything else gets a
        // toast and no request.
        if (!phone.matches("^\\d{11}$")) {
            showCustomToastBase("请输入正确的手机号", R.drawable.shibai);
        } else {
            presenter.setMobile(phone);
            presenter.startMobileVerificationRequest();
        }
    }

    private void sub() {
        String phone = edit_phone.getText().toString().trim();
        String pwd = edit_pwd.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        String pwd2 = edit_pwd2.getText().toString().trim();

        // matches() must cover the whole string, so this pattern without ^ accepts the same
        // eleven-digit inputs as the one in getCode.
        if (!phone.matches("\\d{11}$")) {
            showCustomToastBase("请核对手机号", R.drawable.shibai);
        } else if ("".equals(code)) {
            showCustomToastBase("请核对验证码", R.drawable.shibai);
        } else if ("".equals(pwd)) {
            showCustomToastBase("密码格式错误", R.drawable.shibai);

        } else if (!pwd2.equals(pwd)) {
            // Both entries are trimmed before comparing, so "abc123" and "abc123 " count as equal.
            showCustomToastBase("两次输入密码不一致", R.drawable.shibai);
        } else {
            // The network is checked only after every field passes.
            if (!NetUtil.isNetworkAvailable(this)) {
                showCustomToastBase("网络异常，请检查您的网络", R.drawable.shibai);
            } else {
                // All three values are set on the presenter before the request starts.
                presenter.setMobile(phone);
                presenter.setVerificationCode(code);
                presenter.setPassword(pwd);
                presenter.startFindPasswordRequest();
            }
        }
    }

    @Override
    public void codeBtnStatus(int currentSecond) {
        // A currentSecond of 0 restores the button. A value such as 30 shows "30秒后重试" and blocks
        // taps until the countdown reaches 0.
        if (currentSecond == 0) {
            getCode.setClickable(true);
            getCode.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
            getCode.setText("获取验证码");
        } else {
            getCode.setBackgroundResource(R.drawable.register_codebtn_bg_off);
            getCode.setText(currentSecond + "秒后重试");
            getCode.setClickable(false);
        }
    }

    @Override
    public void showCustomToast(String msg, int drawableId) {
        // Every toast from the presenter is treated as success and closes the screen, whatever the
        // message; a person counts as logged in, a company logs in again.
        showCustomToastBase(msg, drawableId);

        // 修改密码成功登陆时，设置登陆状态，并绑定百度账号ID
        LoginUtil.setIsLogin(this, getIntent().getBooleanExtra("isUser", true));
        // null is the fallback when no id is stored, and only a non-null id is sent to
        // RemoteService.BinBaiduPushUserId.
        String baiDuUserId = LoginUtil.getBaiduUserId(FindPwdActivity.this, null);
        if (baiDuUserId != null) {
            RemoteService.BinBaiduPushUserId(baiDuUserId);
        }
        // finish() comes last, after the login state is set and the push id is handled.
        finish();
    }
}
