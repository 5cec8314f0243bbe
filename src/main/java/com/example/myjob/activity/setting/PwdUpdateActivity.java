/*
 * Lets the user change their password: the three fields are checked in a fixed order, and only if
 * all checks pass are the old and new passwords posted to "user/change_password". The network
 * reply is handed through handler2, which closes the progress dialog pd that sub() opened. On
 * success it stores the new token returned by the server and closes the screen. The pd field is
 * the only state shared between the request and the handler.
 */
package com.example.myjob.activity.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.model.UserProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdUpdateActivity extends BaseActivity {

	private EditText oldpwd, ed_pwd1,ed_pwd2;
	@SuppressWarnings("unused")
	private Button sub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_update);
		// The layout resizes when the keyboard opens, and the keyboard stays hidden until a field
		// is tapped.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		MyApplication.getInstance().addActivity(this);
		Head he = new Head(this, "修改密码", "完成");
		he.initHead(true, true, R.string.next_title_03);
		// The head's right-hand button is the only trigger for validation and submission.
		he.getBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sub();
			}

		});

		// Must run after setContentView, or findViewById returns null; sub() reads the three
		// fields without a null check.
		initView();
	}

	private void initView() {
		oldpwd = (EditText) findViewById(R.id.update_pwd_oldpwd);
		ed_pwd1 = (EditText) findViewById(R.id.update_pwd_newpwd);
		ed_pwd2 = (EditText) findViewById(R.id.update_pwd_newpwd2);
	}

	/**
	 * Set by sub() just before the request and dismissed by handler2 on any message it receives.
	 */
	private ProgressDialog pd;

	/**
	 * Shows a centred failure toast for the first check that fails and stops there. The checks run
	 * in order: old password format, then new password format, then that the two new entries
	 * match.
	 */
	private void sub() {
		String pwd0 = oldpwd.getText().toString().trim();
		String pwd1 = ed_pwd1.getText().toString().trim();
		String pwd2 = ed_pwd2.getText().toString().trim();
		// Six or more letters, digits or underscores, since Java's \w is ASCII by default. For
		// example, "abc12" fails with 5 characters, "abc_123" passes, and any space or non-ASCII
		// character fails.
		String reg = "^[\\w]{6,}$";
		if (!pwd0.matches(reg)) {
			View view = getLayoutInflater().inflate(R.layout.shibai, null);
			ImageView iv = (ImageView) view.findViewById(R.id.shibaiimga);
			iv.setImageResource(R.drawable.shibai);
			TextView tv = (TextView) view.findViewById(R.id.shibaitext);
			tv.setText("旧密码格式错误");
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.show();
		}

		else if (!pwd1.matches(reg)) {
			View view = getLayoutInflater().inflate(R.layout.shibai, null);
			ImageView iv = (ImageView) view.findViewById(R.id.shibaiimga);
			iv.setImageResource(R.drawable.shibai);
			TextView tv = (TextView) view.findViewById(R.id.shibaitext);
			tv.setText("新密码格式错误");
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.show();
		}

		else if (!pwd2.equals(pwd1)) {
			// The confirmation field has no format check of its own, because it must equal pwd1,
			// which has already passed the regex.
			View view = getLayoutInflater().inflate(R.layout.shibai, null);
			ImageView iv = (ImageView) view.findViewById(R.id.shibaiimga);
			iv.setImageResource(R.drawable.shibai);
			TextView tv = (TextView) view.findViewById(R.id.shibaitext);
			tv.setText("两次输入密码不一致");
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.show();
		} else {
			// The last argument makes the dialog cancelable by the user.
			pd = ProgressDialog
					.show(this, "提交中..", "提交中..请稍后....", true, true);
			Map<String, Object> par = new HashMap<String, Object>();
			par.put("OldPassword", pwd0);
			par.put("NewPassword", pwd1);
			String url = "user/change_password";
			// The callback only builds a Message; all dialog and view work happens in handler2.
			NetUtil.HttpPostData(url, par, new HttpAsyncCallback() {
				@Override
				public void onSuccess(JSONObject rqst) {
					if (rqst != null) {
						try {
							
							String isNo = rqst.getString("isNo") ;
							Message msg = new Message();
							// Only "0" and "-1" are forwarded; for another value, a missing "isNo"
							// or a null reply nothing is sent.
							if("0".equals(isNo)){
								msg.arg1 = 0;
								msg.obj = rqst;
								handler2.sendMessage(msg);
							}else if ("-1".equals(isNo)) {
								msg.arg1 = -1;
								msg.obj = rqst;
								handler2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	/**
	 * This is created as a field initializer, so it is bound to the thread that constructs the
	 * activity, and handleMessage runs there.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (pd != null)
				pd.dismiss();
			// Only arg1 0 has a branch. A "-1" reply falls to default, so it only dismisses the
			// dialog.
			switch (msg.arg1) {
			case 0:
				JSONObject data = (JSONObject) msg.obj;
				// The token is saved and the screen closed only when Constant.dealResponse returns
				// true for the reply.
				if (Constant.dealResponse(PwdUpdateActivity.this,data)) {
					//保存新的token
					try {
						// If "token" is missing, getString throws, so the success toast is
						// skipped, but the screen still closes below.
						UserProxy.getInstance().setToken(data.getString("token"));
						showCustomToastBase("修改密码成功", R.drawable.chenggong);
					} catch (Exception e) {
						e.printStackTrace();
					}
					onBackPressed();
					finish();
				}
				break;
			default:
				break;
			}
		}
	};
}
