/*
 * Collects an account holder name, a card number and a bank chosen in BankActivity, then posts
 * them to "user/create_bank_account". The network callback turns the JSON reply into a Message for
 * handler2. handler2 dismisses the progress dialog. On success it writes the new account details
 * into the shared Constant.user, opens MyCashActivity and finishes. The bank choice arrives
 * through onActivityResult, and sub() refuses to post until it has been set.
 */
package com.example.myjob.activity.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BankActivity;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.domin.User;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//创建提现银行卡户
public class CreateCashActivity extends BaseActivity{
	private Button btn;
	private EditText edit_username,edit_cardid;
	private TextView tv_name;
	private ProgressDialog pd;
	private String username,cardid,bankName;
	private User user;
	private RelativeLayout rel_bank;
	/**
	 * 0 means no bank has been picked yet. sub() rejects submission while it stays 0, and
	 * onActivityResult replaces it with the chosen bank's id.
	 */
	private int bankId = 0;

	/**
	 * Message protocol: arg1 0 with the reply JSON in obj means the server accepted the request,
	 * and arg1 -1 means it refused or the reply could not be read. The dialog is dismissed before
	 * either branch runs.
	 */
	private Handler handler2 = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if (pd != null) {
				pd.dismiss();
			}
			switch (msg.arg1) {
				case 0:
					JSONObject obj = (JSONObject) msg.obj;
					// The local user is updated only when Constant.dealResponse returns true for
					// the reply.
					if(Constant.dealResponse(
							CreateCashActivity.this,
							obj)){
						user.setAccountName(username);
						// Keeps only the first and last four digits, so "1234567890123456" is
						// stored as "1234*****3456". This cannot throw because sub() only posts
						// 16- or 19-digit numbers.
						user.setAccountNo(cardid.substring(0, 4) + "*****" + cardid.substring(cardid.length()-4,cardid.length()));
						user.setBankId(bankId+"");
						// The newly created account starts with a balance of 0.
						user.setBalance(0);
						user.setBankName(bankName);
						// Replaces the shared Constant.user with this updated instance.
						Constant.user=user;
						Toast.makeText(getApplicationContext(), "提交成功",Toast.LENGTH_LONG).show();
						startActivity(new Intent(CreateCashActivity.this,MyCashActivity.class));
						CreateCashActivity.this.finish();
					}
					
					break;
				case -1:
					Toast.makeText(getApplicationContext(), "提交失败",Toast.LENGTH_LONG).show();
					break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_my_cash);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "创建资金账号");
		mContext=CreateCashActivity.this;
		mPageName="创建资金账号";
		head.initHead(true);
		// user is the shared instance and is used by handler2 on success, so Constant.user has to
		// be set before this screen opens.
		user = Constant.user; 
		initView();
	}
	private void initView() {
		btn = (Button) findViewById(R.id.my_cash_create_btn);
		edit_username = (EditText) findViewById(R.id.create_cash_edit_username);
		edit_cardid = (EditText) findViewById(R.id.create_cash_edit_cardid);
		tv_name = (TextView) findViewById(R.id.create_cash_tv_bankName);
		rel_bank = (RelativeLayout) findViewById(R.id.create_cash_rel_bank);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sub();
			}
		});
		rel_bank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// BankActivity's answer is read in onActivityResult, which checks only the result
				// code 39.
				startActivityForResult(new Intent(
						CreateCashActivity.this, BankActivity.class),
						Constant.REQUEST_BANK);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}

	private void sub() {
		
		username = edit_username.getText().toString().trim();
		cardid = edit_cardid.getText().toString().trim();
		// Checks run in a fixed order (name, then bank, then card number), so only the first
		// failing field gets a toast.
		if("".equals(username))
		{
			View layout = getLayoutInflater().inflate(R.layout.shibai, null);  
			ImageView image=(ImageView) layout.findViewById(R.id.shibaiimga);
			image.setImageResource((R.drawable.shibai));
			TextView textView=(TextView) layout.findViewById(R.id.shibaitext);
			textView.setText("开户名不能为空");
			Toast toast = new Toast(getApplicationContext()); 
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);  
			toast.setView(layout); 
			toast.show();
		}else if(bankId==0){
			View layout = getLayoutInflater().inflate(R.layout.shibai, null);  
			ImageView image=(ImageView) layout.findViewById(R.id.shibaiimga);
			image.setImageResource((R.drawable.shibai));
			TextView textView=(TextView) layout.findViewById(R.id.shibaitext);
			textView.setText("开户行不能为空");
			Toast toast = new Toast(getApplicationContext()); 
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);  
			toast.setView(layout); 
			toast.show();
		}else{
			// 卡号须为16位或19位数字
			if(cardid.matches("^[0-9]{16}||[0-9]{19}$")&&cardid .isEmpty() == false && cardid != "" && !cardid .equals("")){	
				// The dialog is cancelable and is otherwise closed only by handler2.
				pd = ProgressDialog.show(CreateCashActivity.this, "提交中..", "提交中..请稍后....", true,
						true);
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("AccountName", username);
				param.put("AccountNo", cardid);
				param.put("BankId", bankId);
				NetUtil.HttpPostData
						("user/create_bank_account", param,
								new HttpAsyncCallback() {
									@Override
									public void onSuccess(JSONObject post) {
										// A null reply sends nothing to handler2, so the dialog
										// stays up until the user cancels it.
										if (post != null) {
											try {
												String isNo = post
														.getString("isNo");
												Message msg = new Message();
												// isNo "0" is forwarded to handler2 as a success,
												// anything else as a failure.
												if ("0".equals(isNo)) {
													msg.arg1 = 0;
													msg.obj = post;
													handler2.sendMessage(msg);
												} else {
													msg.arg1 = -1;
													handler2.sendMessage(msg);
												} 
											} catch (JSONException e) {
												e.printStackTrace();
												// obtainMessage(0, -1, 0) sets arg1 to -1, so
												// handler2 shows the failure toast.
												handler2.obtainMessage(0, -1, 0).sendToTarget();
											}
										}
									}
								});
			}else{
				View layout = getLayoutInflater().inflate(R.layout.shibai, null);  
				ImageView image=(ImageView) layout.findViewById(R.id.shibaiimga);
				image.setImageResource((R.drawable.shibai));
				TextView textView=(TextView) layout.findViewById(R.id.shibaitext);
				textView.setText("请核对银行卡号");
				Toast toast = new Toast(getApplicationContext()); 
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);  
				toast.setView(layout); 
				toast.show();
				}
			}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 39 carries "name" and "id" extras. Any other result leaves the previous
		// bank choice unchanged.
		if (39 == resultCode) {
			bankName = data.getExtras().getString("name");
			bankId = data.getExtras().getInt("id");
			tv_name.setText(bankName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
