/*
 * Runnable that replaces the start activity with the login tab screen.
 */
package com.example.myjob.activity;

import android.content.Intent;

import com.example.myjob.R;
import com.example.myjob.activity.login.LoginTabActivity;

/**
 * 从应用程序启动界面启动显示登陆页面的任务
 * 
 */
class LoginTabLaunchTask implements Runnable {
	final AppStartActivity activity;

	LoginTabLaunchTask(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, LoginTabActivity.class));
		// Set right after startActivity so the slide applies to this switch; finish removes the
		// start screen from the back stack.
		activity.overridePendingTransition(R.anim.push_bottom_out, R.anim.push_left_in);
		activity.finish();
	}
}
