/*
 * Screen for registering a personal account with phone, verification code and password. Local
 * checks in getCode and willRegisterUser decide what reaches RegisterPersonPresenter, which sends
 * the requests and answers through the RegisterPersonView callbacks. codeBtnStatus draws the code
 * button's countdown. showCustomToast ends the flow by saving login state, binding the Baidu push
 * id and closing the screen, while showAlreadyRegistered only shows the message. Unlike the
 * company form, there is no name or password confirmation field, though the field ids keep their
 * register_company names.
 */
package com.example.myjob.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.RegisterPersonPresenter;
import com.example.myjob.activity.view.RegisterPersonView;
import com.example.myjob.common.Head;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.RemoteService;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;
import com.example.myjob.common.action.MyGestureDetector;
import com.example.myjob.common.net.NetUtil;

/**
 * 注册页面
 */
public class RegisterPersonActivity extends BaseActivity implements
        View.OnClickListener, RegisterPersonView {

    private Button getCode;
    private CheckBox agree;

    private RegisterPersonPresenter presenter;

    /**
     * Assigned at the end of onCreate; the scroll view's touch listener reads it only when a touch
     * arrives, by which time it is set.
     */
    private GestureDetector gestureDetector = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_people);

        mContext = this;
        mPageName = "注册页面";
        // Starts with the keyboard hidden and resizes the layout when it opens, so the scroll view
        // can still reach every field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Head head = new Head(this, "个人注册");
        head.initHead(true, true, R.string.next_title_03);
        head.setHeadBackground(R.drawable.toubu);
        // The header's right button (R.id.head_r_tv in onClick) submits the registration.
        head.getBtn().setOnClickListener(this);
        initView();

        final ScrollView sv = (ScrollView) findViewById(R.id.scrollView1);
        presenter = new RegisterPersonPresenter(RegisterPersonActivity.this,
                new StuinViewLoader(RegisterPersonActivity.this),
                RegisterPersonActivity.this, RegisterPersonActivity.this);

        findViewById(R.id.yhxy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(RegisterPersonActivity.this,
                                UserXyActivity.class));
                    }
                });


        // Touches on the form go to the gesture detector, whose return value decides whether the
        // scroll view also handles them.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        gestureDetector = new GestureDetector(this, new MyGestureDetector(this,
                sv));
    }

    private void initView() {

        getCode = (Button) findViewById(R.id.register_request_code);
        agree = (CheckBox) findViewById(R.id.agree);

        getCode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_r_tv:
                willRegisterUser();
                break;
            case R.id.register_request_code:
                getCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = getViewText(R.id.register_company_username);
        // This is the same eleven-digit rule as in willRegisterUser, so a number that can request
        // a code also passes the first registration check; 13800001111 passes, 1380000111 does
        // not.
        if (!phone.matches("^\\d{11}$")) {
            showCustomToastBase("请输入正确的手机号", R.drawable.shibai);
            return;
        } else {
            presenter.setMobile(phone);
            presenter.startMobileVerificationRequest();
        }
    }

    /**
     * 注册
     */
    private void willRegisterUser() {
        String phone = getViewText(R.id.register_company_username);
        String pwd = getViewText(R.id.register_company_pwd);
        String pwd_code = getViewText(R.id.register_company_code);

        // Checks stop at the first failure, so only one toast shows per tap, and the network is
        // tested only after all fields are valid.
        if (!phone.matches("^\\d{11}$")) {
            showCustomToastBase("请核对手机号", R.drawable.shibai);
        } else if ("".equals(pwd_code)) {
            showCustomToastBase("请核对验证码", R.drawable.shibai);
        } else if (!pwd.matches("^[\\w]{6,}$")) {
            showCustomToastBase("密码格式错误", R.drawable.shibai);
        } else if (!agree.isChecked()) {
            showCustomToastBase("请阅读并同意《用户协议》", R.drawable.shibai);
        } else if (!NetUtil.isNetworkAvailable(this)) {
            showCustomToastBase("请检查网络连接", R.drawable.shibai);
        } else {
            // The request method takes no arguments, so the mobile, code, device id and password
            // must all be set on the presenter before it starts.
            presenter.setMobile(phone);
            presenter.setVerificationCode(pwd_code);
            presenter.setDeviceToken(Util.getDeviceUid(this));
            presenter.setPassword(pwd);
            presenter.startRegisterPersonRequest();
        }
    }

    @Override
    public void codeBtnStatus(int currentSecond) {
        // 0 restores the tappable button and its label; any other value, e.g. 30, shows 30 with
        // the retry text and disables taps.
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
        showCustomToastBase(msg, drawableId);
        // Sets only the logged-in flag and leaves the isUser flag as it was, unlike the company
        // screen and quick-registration step three, then binds push and finishes.
        LoginUtil.setIsLogin(this, true);
        // 百度推送
        String userId = LoginUtil.getBaiduUserId(this, null);
        if (userId != null) {
            RemoteService.BinBaiduPushUserId(userId);
        }
        finish();
    }

    @Override
    public void showAlreadyRegistered(String msg, int drawable) {
        showCustomToastBase(msg, drawable);
    }
}
