/*
 * Runnable that opens the login tab screen with the slide transition. It records "isfirst" as
 * false in the given preferences and finishes the start activity.
 */
package com.example.myjob.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.example.myjob.R;
import com.example.myjob.activity.login.LoginTabActivity;

class FirstRunLoginTask implements Runnable {
	private final SharedPreferences preferences;
	private final AppStartActivity activity;

	FirstRunLoginTask(AppStartActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;

	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, LoginTabActivity.class));
		activity.overridePendingTransition(R.anim.push_bottom_out, R.anim.push_left_in);
		// 获取编辑器
		// 存入数据
		preferences.edit().putBoolean("isfirst", false).commit();
		activity.finish();
	}
}
