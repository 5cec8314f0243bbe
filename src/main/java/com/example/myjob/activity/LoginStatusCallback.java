/*
 * HTTP callback that turns the login-status reply into a Message for the activity's StatusHandler.
 * isNo "0" becomes arg1 0 and "-1" becomes arg1 -1, both with the JSON attached.
 */
package com.example.myjob.activity;

import android.os.Message;

import com.example.myjob.common.net.HttpAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginStatusCallback implements HttpAsyncCallback {
	final AppStartActivity activity;

	LoginStatusCallback(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject json) {
		// A null reply, a missing isNo or any other isNo value sends no message.
		if (json != null) {
			try {
				String isNo = json.getString("isNo");
				Message msg = new Message();
				if ("0".equals(isNo)) {
					msg.arg1 = 0;
					msg.obj = json;
					AppStartActivity.getStatusHandler(activity).sendMessage(msg);
				} else if ("-1".equals(isNo)) {
					msg.arg1 = -1;
					msg.obj = json;
					AppStartActivity.getStatusHandler(activity).sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
