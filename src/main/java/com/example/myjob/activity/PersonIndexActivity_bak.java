/*
 * Builds a four-tab home screen whose tabs host activities, switched by a custom toolbar instead
 * of the tab widget. onCreate registers the activity with MyApplication, wires the toolbar and
 * tabs, and posts a login record through sub. Back is handled in dispatchKeyEvent: a second press
 * within two seconds posts a logout record. When that response reaches handler with status 0 the
 * application exits through MyApplication.exit(); status -1 shows a failure toast instead.
 */
package com.example.myjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.job.JobIndexActivity;
import com.example.myjob.activity.message.MsgIndex2Activity;
import com.example.myjob.activity.setting.SettingIndexActivity;
import com.example.myjob.activity.usercenter.UserCenterIndexActivity;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonIndexActivity_bak extends IndexBaseActivity {
	private FrameLayout bar_nav, bar_manage, bar_message, bar_setting;
	private LinearLayout toolbar;
	TabHost tabHost;
	Toast backToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_master_bak);
		MyApplication.getInstance().addActivity(this);
		toolbar = (LinearLayout) findViewById(R.id.toolbar);
		initButton();
		initTab();
		sub("account/log_login");
	}

	/**
	 * Every call posts the same two fields, a device type and a fixed version string, to the given
	 * endpoint; the response becomes a Message with arg1 0 for isNo "0" and -1 for "-1".
	 */
	private void sub(String url) {
		@SuppressWarnings("rawtypes")
		Map<String, Object> param = new HashMap();
		param.put("Device", "Android");
		param.put("VersionNumber", "2.4.1");

		NetUtil.HttpPostData(url, param, new HttpAsyncCallback() {

			@Override
			public void onSuccess(JSONObject post) {
				try {
					if (post != null) {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = post;
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
						}
						// only the logout response is handled
						if (url == "account/log_logout") {
							handler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			// Status -1 inflates the failure layout into a centred short toast.
			case -1:
				View layout = getLayoutInflater().inflate(R.layout.shibai, null);
				ImageView image = (ImageView) layout
						.findViewById(R.id.shibaiimga);
				image.setImageResource(R.drawable.shibai);
				TextView text = (TextView) layout.findViewById(R.id.shibaitext);
				text.setText("提交失败");
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				break;
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				// A successful logout response exits the whole application.
				MyApplication.getInstance().exit();
				break;
			}
		}
	};

	public void initTab() {
		// Tabs are added in the order job, usercenter, msg, setting, so indexes 0 to 3 are what
		// the toolbar listener passes to setCurrentTab.
		tabHost = this.getTabHost();
		tabHost.addTab(tabHost.newTabSpec("job")
				.setIndicator("job")
				.setContent(new Intent(this, JobIndexActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("usercenter")
				.setIndicator("usercenter")
				.setContent(new Intent(this, UserCenterIndexActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("msg").setIndicator("msg")
				.setContent(new Intent(this, MsgIndex2Activity.class)));
		tabHost.addTab(tabHost.newTabSpec("setting").setIndicator("setting")
				.setContent(new Intent(this, SettingIndexActivity.class)));
		// 选择默认的标签
		tabHost.setCurrentTab(0);
	}

	public void initButton() {
		bar_nav = (FrameLayout) this.findViewById(R.id.toolbar_nav);
		bar_manage = (FrameLayout) this.findViewById(R.id.toolbar_manage);
		bar_message = (FrameLayout) this.findViewById(R.id.toolbar_message);
		bar_setting = (FrameLayout) this.findViewById(R.id.toolbar_setting);

		// 切换tab
		View.OnTouchListener onTouch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (view.getId()) {
				case R.id.toolbar_nav:
					toolbar.setBackgroundResource(R.drawable.person_toolbar_nav);
					tabHost.setCurrentTab(0);
					// Choosing the first tab broadcasts this action each time, even when that tab
					// is already selected.
					Intent intent = new Intent("stuin_homepage_refresh");
					PersonIndexActivity_bak.this.sendBroadcast(intent);
					break;
				case R.id.toolbar_manage:
					toolbar.setBackgroundResource(R.drawable.person_toolbar_manage);
					tabHost.setCurrentTab(1);
					break;
				case R.id.toolbar_message:
					toolbar.setBackgroundResource(R.drawable.person_toolbar_message);
					tabHost.setCurrentTab(2);
					break;
				case R.id.toolbar_setting:
					toolbar.setBackgroundResource(R.drawable.person_toolbar_setting);
					tabHost.setCurrentTab(3);
					break;
				}
				return true;
			}
		};
		bar_nav.setOnTouchListener(onTouch);
		bar_manage.setOnTouchListener(onTouch);
		bar_message.setOnTouchListener(onTouch);
		bar_setting.setOnTouchListener(onTouch);

	}

	/**
	 * Set for two seconds after the first back press; read only in dispatchKeyEvent.
	 */
	boolean FINISH = false;

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Starts as true so a first back press is consumed and never reaches the default handler;
		// any other key, or a back key release, goes to super.
		boolean ret = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (!FINISH) {
				backToast = Toast.makeText(this, "再按一次，退出程序",
						Toast.LENGTH_SHORT);
				backToast.show();
				FINISH = true;
				new Timer().schedule(new TimerTask() {
					public void run() {
						FINISH = false;
					}
				}, 2000);
			} else {
				// On the second press the logout is posted and the back event continues to the
				// default handling.
				sub("account/log_logout");
				ret = super.dispatchKeyEvent(event);
			}

		} else
			ret = super.dispatchKeyEvent(event);
		return ret;
	}
}
