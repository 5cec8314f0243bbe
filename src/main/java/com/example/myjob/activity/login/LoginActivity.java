/*
 * Deprecated login screen where a company or a person signs in with a mobile number and password,
 * and which offers registration and password reset through a three-row pop-up list. Clicks go
 * through onClick to sub, register or findPwd. sub validates the input, picks the company or user
 * endpoint from the radio group, sets the shared Constant.isUser flag and posts the form with
 * NetUtil. A successful response is handed to hanlder1, which asks Constant.dealResponse to judge
 * it, stores the token and login flags in the "user_msg" preferences and opens RootRegionActivity.
 * Both pop-ups share the dlg field, which onStart cancels.
 */
package com.example.myjob.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.location.RootRegionActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * width is the display width in pixels, read once in onCreate and used to size each pop-up to five
 * sixths of the screen.
 */
@Deprecated
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private EditText ed_username;
	private EditText ed_pwd;
	private TextView register;
	private TextView findPwd;
	private Button sub;
	private RadioGroup rg;
	private SharedPreferences sp;
	private ProgressDialog pd;
	/**
	 * Pop-up labels in position order: 0 company, 1 person, 2 cancel. Both item listeners switch
	 * on these positions, so reordering the array changes what each row does.
	 */
	String[] items = new String[] { "企业", "个人", "取消" };
	int width;
	AlertDialog dlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Keeps the keyboard hidden on entry and resizes the layout when the keyboard appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		MyApplication.getInstance().addActivity(this);
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(
						Context.WINDOW_SERVICE);

		// This is the only place width is read; register and findPwd both depend on it being set
		// first.
		width = wm.getDefaultDisplay().getWidth();
		// This is the preferences file hanlder1 writes to, so it must be opened before any
		// response can arrive.
		sp = getSharedPreferences("user_msg", MODE_PRIVATE);
		initView();
	}
	
	/**
	 * The three click listeners all point at onClick, which dispatches on the view id; rg is only
	 * read later, in sub.
	 */
	private void initView() {
		ed_username = (EditText) findViewById(R.id.loginname);
		ed_pwd = (EditText) findViewById(R.id.login_pwd);
		findPwd = (TextView) findViewById(R.id.login_finPwd);
		register = (TextView) findViewById(R.id.login_toregister);
		sub = (Button) findViewById(R.id.login_sub);
		rg = (RadioGroup) findViewById(R.id.login_check);
		findPwd.setOnClickListener(this);
		register.setOnClickListener(this);
		sub.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_sub:
			  sub();
			break;
		case R.id.login_finPwd:
			findPwd();
			break;
		case R.id.login_toregister:
			register();
			break;
		}
	}

	/**
	 * The dialog is shown before its window content is replaced at the end. The list then fills a
	 * window 5/6 of the screen wide, e.g. 1080 * 5 / 6 = 900 pixels.
	 */
	private void register() {
		dlg = new AlertDialog.Builder(this).create();
		dlg.show();
				
		View view = LayoutInflater.from(this).inflate(
				R.layout.alert_style, null);
		ListView list = (ListView) view.findViewById(R.id.alert_style_list);
		list.setAdapter(new ArrayAdapter(getApplicationContext(),
				R.layout.text, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					
					// The dialog is left open here; onStart cancels it when the user comes back to
					// this screen.
					startActivity(new Intent(LoginActivity.this,RegisterCompanyActivity.class));	
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					break;
				case 1:
					
					startActivity(new Intent(LoginActivity.this,RegisterPersonActivity.class));
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					break;
				case 2:
					dlg.cancel();
					break;
				}
				
			}
		});
		dlg.getWindow().setContentView(view, new ViewGroup.LayoutParams(width * 5 / 6,ViewGroup.LayoutParams.WRAP_CONTENT));

		
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// dlg is null until the first pop-up is built. After that, any pop-up still open when
		// another screen was started from it is closed.
		if (dlg != null) {
			dlg.cancel();
		}
	}
	/**
	 * Builds the same pop-up as register, but each row passes FindPwdActivity a reset endpoint and
	 * whether the account belongs to a person, in a Bundle.
	 */
	private void findPwd() {
		 
	
		dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		
		System.out.println("DSADAS");
		View view = LayoutInflater.from(this).inflate(
				R.layout.alert_style, null);
		
		
				
		ListView list = (ListView) view.findViewById(R.id.alert_style_list);
		list.setAdapter(new ArrayAdapter(getApplicationContext(),
				R.layout.text, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				switch (position) {
				case 0:
					// The company row sends the company reset endpoint with isUser false; the
					// person row below mirrors it with true.
					bundle.putString("url", "account/reset_company_password");
					bundle.putBoolean("isUser", false);
					// Unlike register, this closes the dialog before leaving.
					dlg.cancel();
					startActivity(new Intent(LoginActivity.this, FindPwdActivity.class).putExtras(bundle));
	     			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);	
					break;
				case 1:
					bundle.putString("url", "account/reset_user_password");
					bundle.putBoolean("isUser", true);
					dlg.cancel();
					startActivity(new Intent(LoginActivity.this, FindPwdActivity.class).putExtras(bundle));
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case 2:
					dlg.cancel();
					break;
				}
			}
		});
		dlg.getWindow().setContentView(view, new ViewGroup.LayoutParams(width * 5 / 6,ViewGroup.LayoutParams.WRAP_CONTENT));
		
	
	}
	/**
	 * The checks run in order and stop at the first failure: empty username, empty password, then
	 * no network. Only after all three pass is a request sent. Both fields are trimmed, so input
	 * made only of spaces counts as empty.
	 */
	private void sub() {
		String username =ed_username.getText().toString().trim();
		String pwd = ed_pwd.getText().toString().trim();
		if ("".equals(username)) {
			Toast.makeText(getApplicationContext(), "用户名不能为空", Toast.LENGTH_LONG).show();

		} else if ("".equals(pwd)) {
			Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_LONG).show();
		} else if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			String url =null;
			// The left radio button selects the company endpoint. Any other state, including
			// nothing checked, selects the user endpoint. Constant.isUser is set now so hanlder1
			// can save it later.
			if (rg.getCheckedRadioButtonId() == R.id.login_check_rg_left) {
				 url ="account/company_login";
				 Constant. isUser = false;
			} else {
				 url ="account/user_login";
				 Constant. isUser = true;
			}
			// The progress dialog is indeterminate and cancelable; onSuccess dismisses it once a
			// response with an isNo field is read.
			pd = ProgressDialog.show(this, "提交中..", "登录中..请稍后....", true, true);	
			
			Map<String, Object>map= new HashMap<String,Object>();
			// The username is sent as the Mobile field.
			map.put("Mobile", username);
			map.put("Password", pwd);
			map.put("DownloadFromApplicationId", Constant.downloadFromApplicationId);
			
			
			NetUtil.HttpPostData(url, map, new HttpAsyncCallback() {
				
				@Override
				public void onSuccess(JSONObject post) {
					// A null response is ignored.
					if (post != null) {
						try {
							String isNo = post.getString("isNo");
							Message msg = new Message();
							if (pd != null) {
								pd.dismiss();
							}
							// isNo "0" forwards the whole response with arg1 0. "-1" returns
							// before sending, so only the progress dialog closes.
							if ("0".equals(isNo)) {
								
								msg.arg1 = 0;
								msg.obj = post;
							} else if ("-1".equals(isNo)) {
								msg.arg1 = -1;
								return;
							}
							// hanlder1 was created on the main thread's looper, so handleMessage
							// runs there whichever thread calls back.
							hanlder1.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
				}
			});
		
		}
		
	
}
	
	
	
	/**
	 * Only arg1 0 is handled; any other value falls through with nothing done.
	 */
	private Handler hanlder1 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				// Constant.dealResponse decides whether the response counts as a success; only
				// then is the token read.
				if (Constant.dealResponse(LoginActivity.this, obj)) {
					try {
						Constant.token = obj.getString("token");
						// Three separate commits write token, islogin and isUser to "user_msg";
						// each commit writes to disk synchronously.
						sp.edit().putString("token", Constant.token).commit();
						sp.edit().putBoolean("islogin", true).commit();
						sp.edit().putBoolean("isUser", Constant.isUser).commit();
						Bundle bundle=new Bundle();
						bundle.putBoolean("islogin", true);
						// RootRegionActivity receives islogin true in its extras. finish then
						// removes the login screen from the back stack.
						startActivity(new Intent(LoginActivity.this, RootRegionActivity.class).putExtras(bundle));
						
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			}
		};
	};

}
