/*
 * Shows a centred custom toast built from an inflated layout, with its image set and the text
 * "需要重新登录". It then opens the login tab screen and finishes the start activity. The toast is
 * created with the application context rather than the activity, which is finished right after.
 */
package com.example.myjob.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.login.LoginTabActivity;

/**
 * 跳转到登陆页面，并提醒用户重新登陆
 * 
 */
class ReloginToastTask implements Runnable {
	final StatusHandler statusHandler;

	ReloginToastTask(StatusHandler statusHandler) {
		this.statusHandler = statusHandler;
	}

	@Override
	public void run() {
		// 弹出一个提示框提示用户需要重新登录
		View layoutView = statusHandler.activity.getLayoutInflater().inflate(R.layout.pull_to_refresh_header_horizontal,
				null);
		ImageView imageView = (ImageView) layoutView.findViewById(R.id.my_cvs_tv_tec);
		imageView.setImageResource(R.drawable.qiantui1x);
		TextView tv = (TextView) layoutView.findViewById(R.id.my_cvs_tv_regionName);
		tv.setText("需要重新登录");

		// A Toast built with its constructor has no view, so setView must come before show.
		Toast toast = new Toast(statusHandler.activity.getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layoutView);
		toast.show();
		statusHandler.activity.startActivity(new Intent(statusHandler.activity, LoginTabActivity.class));
		statusHandler.activity.overridePendingTransition(R.anim.push_bottom_out, R.anim.push_left_in);
		statusHandler.activity.finish();
	}
}
