/*
 * Handles the login-status messages sent by LoginStatusCallback on the looper of the thread that
 * created the activity. For arg1 0 it reads jsonStatus and posts a task one second later through
 * the activity's delay handler: relogin for 0, location binding for 1. For arg1 -1 it shows the
 * reply's msg in a centred custom toast and finishes the activity.
 */
package com.example.myjob.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理异步请求获取用户的登录状态的handler
 * 
 */
class StatusHandler extends Handler {
	final AppStartActivity activity;

	StatusHandler(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		JSONObject json = (JSONObject) msg.obj;
		switch (msg.arg1) {
		case 0:// 判断是否登录
			try {
				// jsonStatus values other than 0 and 1 schedule nothing.
				int jsonStatus = json.getInt("jsonStatus");
				if (jsonStatus == 0) {
					// The 1000 ms delay keeps the start screen up about one second before the
					// relogin toast and the switch to login.
					AppStartActivity.getDelayHandler(activity).postDelayed(new ReloginToastTask(this), 1000);
				} else if (jsonStatus == 1) {
					//延迟绑定地图
					AppStartActivity.getDelayHandler(activity).postDelayed(new LocationBindTask(this), 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case -1:// 网络异常
			try {
				View layoutView = activity.getLayoutInflater().inflate(R.layout.pull_to_refresh_header_horizontal, null);

				ImageView imageView = (ImageView) layoutView.findViewById(R.id.my_cvs_tv_tec);
				imageView.setImageResource(R.drawable.qiantui1x);
				TextView tv = (TextView) layoutView.findViewById(R.id.my_cvs_tv_regionName);
				tv.setText(json.getString("msg"));
				Toast toast = new Toast(activity.getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layoutView);
				toast.show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 自动停止当前activity，
			activity.finish();
			break;
		}
	}
}
