/*
 * Hosts five tab screens in a TabHost. Each tab runs an activity from TABS and is opened by a
 * toolbar button from BARS, which also swaps the toolbar background from BACKGROUNDS. On creation
 * the screen registers with MyApplication, builds the tabs, opens the first one and posts a login
 * log. The first back press shows a toast and opens a two-second window. A second press inside
 * that window posts a logout log, and if the server answers isNo "0", the whole app exits through
 * MyApplication.
 */
package com.example.myjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.companyCenter.CompanyCenterActivity;
import com.example.myjob.activity.companyCenter.CompanyPublishJob;
import com.example.myjob.activity.job.JobIndexActivity;
import com.example.myjob.activity.message.MsgIndex2Activity;
import com.example.myjob.activity.setting.SettingIndexActivity;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 企业首页: 导航, 发布, 管理, 消息, 设置五个标签
 */
public class CompanyIndexActivity extends IndexBaseActivity implements View.OnClickListener {
	/**
	 * BARS, BACKGROUNDS and TABS are parallel arrays: index i of each belongs to the same tab, so
	 * all three must keep the same length and order.
	 */
	private static final int[] BARS = { R.id.toolbar_nav, R.id.toolbar_put, R.id.toolbar_manage,
			R.id.toolbar_message, R.id.toolbar_setting };
	private static final int[] BACKGROUNDS = { R.drawable.company_toolbar_nav, R.drawable.company_toolbar_put,
			R.drawable.company_toolbar_manage, R.drawable.company_toolbar_message, R.drawable.company_toolbar_setting };
	private static final Class<?>[] TABS = { JobIndexActivity.class, CompanyPublishJob.class,
			CompanyCenterActivity.class, MsgIndex2Activity.class, SettingIndexActivity.class };

	private LinearLayout toolbar;
	private TabHost tabHost;
	/**
	 * True during the two seconds after a first back press; a Timer thread sets it back to false.
	 */
	private boolean finish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_master);
		MyApplication.getInstance().addActivity(this);
		toolbar = (LinearLayout) findViewById(R.id.toolbar);
		tabHost = getTabHost();
		for (int i = 0; i < TABS.length; i++) {
			tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator("tab" + i)
					.setContent(new Intent(this, TABS[i])));
			findViewById(BARS[i]).setOnClickListener(this);
		}
		tabHost.setCurrentTab(0);
		// The login log is sent with a null callback, so its reply is not read.
		sub("account/log_login", null);
	}

	/**
	 * Posts the device type and a fixed version number to url; callBack may be null when the reply
	 * is not needed.
	 */
	private void sub(String url, HttpAsyncCallback callBack) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("Device", "Android");
		param.put("VersionNumber", "2.4.1");
		NetUtil.HttpPostData(url, param, callBack);
	}

	@Override
	public void onClick(View view) {
		// For example, tapping the third bar (index 2) sets the manage background and opens
		// CompanyCenterActivity.
		for (int i = 0; i < BARS.length; i++) {
			if (view.getId() == BARS[i]) {
				toolbar.setBackgroundResource(BACKGROUNDS[i]);
				tabHost.setCurrentTab(i);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only a back key-down is handled here; key-ups and other keys go to the default dispatch.
		if (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		// 2秒内再按一次返回键才退出
		if (!finish) {
			Toast.makeText(this, "再按一次，退出程序", Toast.LENGTH_SHORT).show();
			finish = true;
			// Each first press starts a new Timer, which clears the flag 2000 ms later on its own
			// thread.
			new Timer().schedule(new TimerTask() {
				public void run() {
					finish = false;
				}
			}, 2000);
			return true;
		}
		sub("account/log_logout", new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject result) {
				if ("0".equals(result.optString("isNo"))) {
					// The exit is posted to the UI thread because the callback is not assumed to
					// run there.
					runOnUiThread(new Runnable() {
						public void run() {
							MyApplication.getInstance().exit();
						}
					});
				}
			}
		});
		// The event still goes to the default dispatch without waiting for the logout reply.
		return super.dispatchKeyEvent(event);
	}
}
