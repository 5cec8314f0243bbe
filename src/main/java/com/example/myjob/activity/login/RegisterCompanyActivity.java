/*
 * Screen for registering a company account. It collects the phone, verification code, company name
 * and two password fields and checks them locally. It then hands them to RegisterCompanyPresenter,
 * which sends the requests and answers through the RegisterCompanyView methods. Tapping the code
 * button checks only the phone before asking the presenter for a code, and codeBtnStatus is the
 * callback that draws the resend countdown. The header's right button submits the whole form. A
 * showCustomToast callback ends the flow: it stores login state, binds the Baidu push id when one
 * exists and closes the screen.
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
import com.example.myjob.activity.presenter.RegisterCompanyPresenter;
import com.example.myjob.activity.view.company_view.RegisterCompanyView;
import com.example.myjob.common.Head;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.RemoteService;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;
import com.example.myjob.common.action.MyGestureDetector;
import com.example.myjob.common.net.NetUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RegisterCompanyActivity extends BaseActivity implements
        View.OnClickListener, RegisterCompanyView {

    private Button getCode;
    private CheckBox agree;

    private RegisterCompanyPresenter presenter;

    /**
     * Created at the end of onCreate; the scroll view's touch listener reads this field only when
     * a touch arrives, which is after this assignment.
     */
    private GestureDetector gestureDetector = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_company);
        // Keeps the keyboard closed when the screen opens and resizes the layout when it appears,
        // so the scroll view can still reach the lower fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mContext = this;
        mPageName = "企业注册";
        // Umeng analytics: debug logging on and automatic activity duration tracking off;
        // updateOnlineConfig below fetches the online parameters.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        // 友盟统计在线参数
        MobclickAgent.updateOnlineConfig(this);
        Head head = new Head(this, "企业注册");
        head.initHead(true, true, R.string.next_title_03);
        head.setHeadBackground(R.drawable.toubu);
        // The header's right button arrives in onClick as R.id.head_r_tv and is the submit action;
        // it shares this listener with the code button.
        head.getBtn().setOnClickListener(this);
        initView();
        // The activity fills three of the four constructor slots; StuinViewLoader is the only
        // separate object.
        presenter = new RegisterCompanyPresenter(this,
                new StuinViewLoader(this), this, this);
        final ScrollView sv = (ScrollView) findViewById(R.id.scrollView1);
        findViewById(R.id.yhxy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RegisterCompanyActivity.this.startActivity(new Intent(
                                RegisterCompanyActivity.this,
                                UserXyActivity.class));
                    }
                });


        Util.softInputTouchListener(this, sv);
        MyApplication.getInstance().addActivity(this);

        // Every touch on the form goes to the gesture detector, and its return value decides
        // whether the scroll view still handles the event itself.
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
                sub();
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
        HashMap<String, String> datas = new HashMap<String, String>();
        String phone = getViewText(R.id.register_company_username);
        // Exactly eleven digits and nothing else: 13800001111 passes, while a ten-digit number or
        // one starting with +86 only shows the error toast and sends no request.
        if (!phone.matches("^\\d{11}$")) {
            showCustomToastBase("请输入正确的手机号", R.drawable.shibai);
        } else {
            presenter.setMobile(phone);
            presenter.startMobileVerificationRequest();
        }
    }

    /**
     * 注册
     */
    private void sub() {

        String phone = getViewText(R.id.register_company_username);
        String pwd = getViewText(R.id.register_company_pwd);
        String pwd_code = getViewText(R.id.register_company_code);
        String pwd2 = getViewText(R.id.register_company_pwd2);
        String userName = getViewText(R.id.register_company_name);

        // Checks run in a fixed order and stop at the first failure, so each tap shows one toast;
        // the network check is last, so field errors are reported even when offline.
        if (!phone.matches("^\\d{11}$")) {
            showCustomToastBase("请核对手机号", R.drawable.shibai);
        } else if ("".equals(pwd_code)) {
            showCustomToastBase("请核对验证码", R.drawable.shibai);
        } else if ("".equals(userName)) {
            showCustomToastBase("请输入企业名称", R.drawable.shibai);
        } else if (!pwd.matches("^[\\w]{6,}$")) {
            showCustomToastBase("密码格式错误", R.drawable.shibai);
        } else if (!pwd2.equals(pwd)) {
            showCustomToastBase("两次输入密码不一致", R.drawable.shibai);
        } else if (!agree.isChecked()) {
            showCustomToastBase("请阅读并同意《用户协议》", R.drawable.shibai);
        } else if (!NetUtil.isNetworkAvailable(this)) {
            showCustomToastBase("网络异常，请检查您的网络", R.drawable.shibai);
        } else {
            // startRegisterCompanyRequest takes no arguments, so these setters are the only way
            // the form values reach it and must all run first.
            presenter.setPassword(pwd);
            presenter.setMobile(phone);
            presenter.setVerificationCode(pwd_code);
            presenter.setCompanyName(userName);
            presenter.setDeviceToken(Util.getDeviceUid(this));
            presenter.startRegisterCompanyRequest();
        }
    }

    @Override
    public void codeBtnStatus(int currentSecond) {
        // 0 means the countdown is over: the button is tappable again with its normal label. Any
        // other value, e.g. 45, shows 45 followed by the retry text and blocks taps.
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
        // Every call, whatever the message, marks the account as logged in and not a personal
        // user, then finishes the activity; showAlreadyRegistered is the variant that only shows
        // the toast.
        showCustomToastBase(msg, drawableId);
        LoginUtil.setIsUser(this, false);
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
