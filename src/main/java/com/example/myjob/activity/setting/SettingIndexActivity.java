/*
 * A settings menu: three rows open the password, feedback and message-reminder screens with a
 * slide-in animation, and a button logs out. Logout first clears the login flag and user id in the
 * "user_msg" preferences and in Constant.UserId. It then posts device and version data to
 * "account/log_logout". Only a reply with isNo "0" reaches logoutHandler, which marks the user
 * logged out through LoginUtil and opens the login activity in a fresh task.
 */
package com.example.myjob.activity.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.RemoteService;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingIndexActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout rel_tousu;
	private RelativeLayout rel_update;
	private RelativeLayout rel_message;
	private Button btn_out;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_index);
		MyApplication.getInstance().addActivity(this);
		Head h=new Head(this, "设置");
		h.initHead(true);
		initView();
	}
	private void initView(){
		rel_tousu=(RelativeLayout) findViewById(R.id.setting_rel_tousu);
		rel_update=(RelativeLayout) findViewById(R.id.setting_rel_pwd_update);
		rel_message=(RelativeLayout) findViewById(R.id.setting_rel_message);
		btn_out = (Button) findViewById(R.id.setting_unlogin_btn);
		rel_tousu.setOnClickListener(this);
		rel_update.setOnClickListener(this);
		rel_message.setOnClickListener(this);
		btn_out.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view. All four views share this activity as their
		// listener, as set up in initView.
		switch (v.getId()) {
		case R.id.setting_rel_pwd_update:
			startActivity(new Intent(SettingIndexActivity.this, PwdUpdateActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.setting_rel_tousu:
			startActivity(new Intent(SettingIndexActivity.this, SettingTousuActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.setting_rel_message:
			startActivity(new Intent(SettingIndexActivity.this, SettingMessageActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.setting_unlogin_btn:
			// Local logout happens here, before the server replies, so it takes effect whether or
			// not the request succeeds. Each edit is committed on its own.
			SharedPreferences sp = getSharedPreferences("user_msg", MODE_PRIVATE);
			sp.edit().putBoolean("islogin", false).commit();
			sp.edit().putInt("userId", 0).commit();
			RemoteService.BinBaiduPushUserId("");
			Constant.UserId = 0;
			// The same URL is always passed; sub() itself is not tied to logout.
			sub("account/log_logout");
			break;
		}
	}
	private void sub(String url){
		Map<String,Object> paraPost = new HashMap<String, Object>();
		// The version number is a fixed string, not read from the app package.
		paraPost.put("Device", "Android");
		paraPost.put("VersionNumber", "2.4.1");

		NetUtil.HttpPostData(url, paraPost, new HttpAsyncCallback(){
			@Override
			public void onSuccess(JSONObject rqst) {
				if(rqst != null){
					try {
						String isNo = rqst.getString("isNo") ;
						Message msg = new Message();
						
						// Only "0" produces a message. For "-1", another value, a missing "isNo"
						// (the JSONException is caught) or a null reply, nothing is sent and no
						// navigation happens.
						if("0".equals(isNo)){
							msg.arg1 = 0;
							msg.obj = rqst;
							logoutHandler.sendMessage(msg);
						}else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}


	/**
	 * Bound to the thread that constructs the activity, so the toast and startActivity run there.
	 */
	private Handler logoutHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.arg1 == 0){
				Toast.makeText(
						getApplicationContext(),
						"退出登录成功",
						Toast.LENGTH_LONG).show();
				LoginUtil.setIsLogin(SettingIndexActivity.this,false);
				Intent intent = new Intent(SettingIndexActivity.this, LoginUtil.getLoginActivity(SettingIndexActivity.this));
				// Clearing the task removes the settings screens from the back stack, so Back from
				// the login screen cannot return to them.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		}
	};
}
