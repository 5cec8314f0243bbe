/*
 * Company login screen built on LoginCompanyPresenter. This activity feeds the presenter, and the
 * presenter calls back through the LoginCompanyView methods. onCreate starts a region check with
 * the stored region version, prefills the phone from UserProxy, and attaches the close, help,
 * register and login listeners. startCompanyLogin validates the phone and password, then hands
 * them with the device id to the presenter. Replies come back through showCustomToast and
 * saveRegionVersion.
 */
package com.example.myjob.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.LoginCompanyPresenter;
import com.example.myjob.activity.view.LoginHelpPopupWindow;
import com.example.myjob.activity.view.company_view.LoginCompanyView;
import com.example.myjob.common.Constant;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;
import com.example.myjob.common.action.MyGestureDetector;
import com.example.myjob.common.adapter.MyTextAdapter;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.db.CommonDao;
import com.example.myjob.model.UserProxy;

/**
 * 登陆（企业）
 */
public class LoginCompanyActivity_new extends BaseActivity implements LoginCompanyView {

    private EditText mPhone; // 手机号
    private EditText mPwd; // 密码

    /**
     * Anchor for the help pop-up, which appears at the bottom centre of the window.
     */
    private TextView bottom;
    private PopupWindow popBottom;
    private LoginCompanyPresenter presenter;
    private ScrollView scrollView1;
    /**
     * The detector is created after the touch listener is set. The listener only reads it on a
     * touch, by which time onCreate has finished.
     */
    private GestureDetector gestureDetector = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_company);
        mContext = LoginCompanyActivity_new.this;
        mPageName = "登陆页面";

        bottom = (TextView) findViewById(R.id.textView5);
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        mPhone = (EditText) findViewById(R.id.loginname);
        mPwd = (EditText) findViewById(R.id.login_pwd);

        presenter = new LoginCompanyPresenter(this, CommonDao.getInstance(this), new StuinViewLoader(this), this, this);
        // The presenter gets the region version last stored through LoginUtil; a newer one comes
        // back through saveRegionVersion.
        presenter.setRegionVersion(LoginUtil.getRegionUpdate(this, 0));
        presenter.startRegionCheckRequest();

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

        // 关闭登陆页面
        findViewById(R.id.imagchacha).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 帮助
        findViewById(R.id.login_finPwd).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Hides the keyboard first so it does not cover the pop-up.
                Util.hideSoftInput(scrollView1, LoginCompanyActivity_new.this);

                initcomplain();

            }
        });

        // 注册
        findViewById(R.id.login_toregister).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.displayRegisterCompanyView();
            }
        });



        // Prefills the phone field only when UserProxy returns a non-empty mobile.
        if (!TextUtils.isEmpty(UserProxy.getInstance().getMobile(""))) {
            mPhone.setText(UserProxy.getInstance().getMobile(""));
        }

        //	 登陆
        findViewById(R.id.login_sub).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startCompanyLogin();
            }
        });


    }

    /**
     * Row 0 of the help pop-up opens FindPwdActivity with the company reset endpoint and isUser
     * false. Any other row starts a call to a fixed number with ACTION_CALL, which needs the
     * call-phone permission.
     */
    private MyTextAdapter.OnItemClickListener itemClick = new MyTextAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "account/reset_company_password");
                bundle.putBoolean("isUser", false);
                startActivity(new Intent(LoginCompanyActivity_new.this, FindPwdActivity.class).putExtras(bundle));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:12345678"));
                startActivity(intent);
            }
        }
    };

    /**
     * A new pop-up is built on each help tap; popBottom keeps only the latest one.
     */
    private void initcomplain() {

        popBottom = new LoginHelpPopupWindow(this, itemClick);
        popBottom.showAtLocation(bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * After trimming, the phone must be exactly 11 characters (a 10-character entry fails) and the
     * password at least 6. The checks stop at the first failure, and nothing is sent.
     */
    private void startCompanyLogin() {
        String phone = mPhone.getText().toString().trim();
        // Constant.logphone1 keeps the untrimmed text. It is set before validation, so it changes
        // even when the login is refused.
        Constant.logphone1 = mPhone.getText().toString();
        String pwd = mPwd.getText().toString().trim();
        if ("".equals(phone) || phone.length() != 11) {
            showCustomToastBase("请核对手机号", R.drawable.shibai);
        } else if ("".equals(pwd) || pwd.length() < 6) {
            showCustomToastBase("密码格式错误", R.drawable.shibai);
        } else if (!NetUtil.isNetworkAvailable(this)) {
            showCustomToastBase("网络异常，请检查您的网络", R.drawable.shibai);
        } else {
            presenter.setMobile(phone);
            presenter.setPassword(pwd);
            presenter.setDeviceToken(Util.getDeviceUid(this));
            presenter.startCompanyLoginRequest();
        }
    }

    /**
     * The presenter's message of a successful login stores the login as a company's, so that the
     * next start opens the company home, and closes this screen; a failure's message, with the
     * failure icon, only shows.
     */
    @Override
    public void showCustomToast(String msg, int drawableId) {
        showCustomToastBase(msg, drawableId);
        if (drawableId == R.drawable.shibai) {
            return;
        }
        // Both flags are stored before finish, so whatever screen resumes next reads the company
        // login.
        LoginUtil.setIsLogin(LoginCompanyActivity_new.this, true);
        LoginUtil.setIsUser(LoginCompanyActivity_new.this, false);
        finish();
    }

    /**
     * The presenter calls this with the version from the region check; storing it means the next
     * onCreate sends this version.
     */
    @Override
    public void saveRegionVersion(int regionVersion) {
        LoginUtil.setRegionUpdate(this, regionVersion);
    }
}
