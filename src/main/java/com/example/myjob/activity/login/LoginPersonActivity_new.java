/*
 * Person login screen that mirrors the company one, but drives LoginPersonPresenter and adds a
 * password visibility toggle. onCreate configures the MobclickAgent analytics agent, starts a
 * region check with the stored region version, wires help, register and login, and prefills the
 * phone with the cursor at the end. sub validates the phone and stores it in UserProxy once it
 * passes the length check, then checks the password and network before passing credentials and the
 * device id to the presenter. The presenter answers through showCustomToast and saveRegionVersion;
 * onDestroy unbinds BLocator's service.
 */
package com.example.myjob.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.LoginPersonPresenter;
import com.example.myjob.activity.view.LoginHelpPopupWindow;
import com.example.myjob.activity.view.LoginPersonView;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;
import com.example.myjob.common.action.MyGestureDetector;
import com.example.myjob.common.adapter.MyTextAdapter;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.db.CommonDao;
import com.example.myjob.location.BLocator;
import com.example.myjob.model.UserProxy;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements OnCheckedChangeListener itself, so onCheckedChanged below handles the password
 * visibility checkbox.
 */
public class LoginPersonActivity_new extends BaseActivity implements LoginPersonView, CompoundButton.OnCheckedChangeListener{
    private LoginPersonPresenter presenter;
    private EditText passwordEdit;
    private CheckBox passwordVisibility;
    private PopupWindow popBottom;
    private TextView bottom;
    private ScrollView scrollView1;
    private GestureDetector gestureDetector = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_person);
        mContext = LoginPersonActivity_new.this;
        mPageName = "登陆页面";

        // Turns on the analytics agent's debug logging, turns off its automatic activity duration
        // tracking, then refreshes its online configuration.
        MobclickAgent.setDebugMode(true);

        MobclickAgent.openActivityDurationTrack(false);

        MobclickAgent.updateOnlineConfig(this);
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        bottom = (TextView) findViewById(R.id.textView5);
        // mPhone is local because sub reads both fields again by view id through getViewText.
        EditText mPhone = (EditText) findViewById(R.id.loginname);
        passwordVisibility = (CheckBox) findViewById(R.id.password_visibility);
        passwordEdit = (EditText) findViewById(R.id.login_pwd);

        // Same wiring as the company screen: the presenter gets this activity as its view and
        // reports the region version back through saveRegionVersion.
        presenter = new LoginPersonPresenter(this, CommonDao.getInstance(this), new StuinViewLoader(this), this, this);
        presenter.setRegionVersion(LoginUtil.getRegionUpdate(this, 0));
        presenter.startRegionCheckRequest();
        passwordVisibility.setOnCheckedChangeListener(this);
        scrollView1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every touch on the scroll view goes to the gesture detector, and the detector's
                // result decides whether the touch is consumed.
                return gestureDetector.onTouchEvent(event);
            }

        });
//		 手势操作类
        gestureDetector = new GestureDetector(this, new MyGestureDetector(this, scrollView1));

        //帮助
        findViewById(R.id.login_finPwd).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Hides the keyboard before the help pop-up opens so it does not cover the pop-up.
                Util.hideSoftInput(scrollView1, LoginPersonActivity_new.this);
                initcomplain();

            }
        });
        //注册
        findViewById(R.id.login_toregister).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                presenter.displayRegisterPersonView();
            }
        });
        //登陆
        findViewById(R.id.login_sub).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sub();
            }
        });

        if (!TextUtils.isEmpty(UserProxy.getInstance().getMobile(""))) {
            mPhone.setText(UserProxy.getInstance().getMobile(""));
            // Moves the cursor to the end of the prefilled number so typing continues after it.
            mPhone.setSelection(mPhone.getText().length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BLocator.getInstance().unbindService();
    }

    private void initcomplain() {
        // A new pop-up is built on each help tap; popBottom keeps only the latest one.
        popBottom = new LoginHelpPopupWindow(this, itemClickListener);
        popBottom.showAtLocation(bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Row 0 lets the presenter open the find-password screen, where the company screen starts
     * FindPwdActivity itself. Other rows call a fixed number with ACTION_CALL.
     */
    private MyTextAdapter.OnItemClickListener itemClickListener = new MyTextAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (position == 0) {
                presenter.displayFindPasswordView();
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:12345678"));
                startActivity(intent);
            }
        }
    };

    /**
     * The phone must be exactly 11 characters. Once it passes, it is saved to UserProxy even if
     * the password check then fails, so the next visit prefills it. The password must be at least
     * 6 characters, and the network must be available.
     */
    private void sub() {
        String phone = getViewText(R.id.loginname);
        String pwd = getViewText(R.id.login_pwd);
        if ("".equals(phone) || phone.length() != 11) {
            showCustomToastBase("请核对手机号", R.drawable.shibai);
        } else {
            UserProxy.getInstance().setMobile(phone);
            if ("".equals(pwd) || pwd.length() < 6) {
                showCustomToastBase("密码格式错误", R.drawable.shibai);
            } else if (!NetUtil.isNetworkAvailable(this)) {
                showCustomToastBase("网络异常,请检查您的网络", R.drawable.shibai);
            } else {
                presenter.setDeviceToken(Util.getDeviceUid(this));
                presenter.setPassword(pwd);
                presenter.setMobile(phone);
                presenter.startLoginStuin();
            }
        }
    }

    @Override
    public void showCustomToast(String msg, int drawableId) {
        // Only this exact message text marks a person login and closes the screen. Any other
        // message shows and clears the login flag instead.
        if (msg.equals("登录成功")) {
            showCustomToastBase(msg, drawableId);
            LoginUtil.setIsLogin(this, true);
            LoginUtil.setIsUser(this, true);
            finish();
        } else {
            showCustomToastBase(msg, drawableId);
            LoginUtil.setIsLogin(this, false);
        }
    }

    @Override
    public void saveRegionVersion(int regionVersion) {
        LoginUtil.setRegionUpdate(this, regionVersion);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//控制密码可见
        if (isChecked) {
            //如果选中，显示密码
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEdit.setSelection(passwordEdit.getText().length());
        } else {
            //否则隐藏密码
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
    }
}
