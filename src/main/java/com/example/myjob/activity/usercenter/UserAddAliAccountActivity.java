/*
 * Collects an account name and account number in two text fields and enables the submit button
 * only while both are non-empty. On submit it posts them with the fixed bank id 19 to
 * "user/create_bank_account". The network callback turns the response's "isNo" value into a
 * Message for the main-thread handler. The handler shows a toast and, once Constant.dealResponse
 * accepts a success response, sets the RESPONSED_ADD_ACCOUNT result and finishes. CheckInputData
 * stores the typed text in accountName and accountNo, and CreateBankCount sends whatever the last
 * text change stored there.
 */
package com.example.myjob.activity.usercenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/* 添加支付宝帐号 */
public class UserAddAliAccountActivity extends BaseActivity {

	/**
	 * Starts disabled in onCreate and is switched on and off only by CheckInputData.
	 */
	private Button addAliAccountButton ;	
	private EditText user_add_ali_account_acount_name_txt;
	private EditText user_add_ali_account_acount_no_txt;
	/**
	 * Written by CheckInputData on every text change; CreateBankCount reads these copies rather
	 * than the EditText contents at click time.
	 */
	private String accountName;
	private String accountNo;
	//银行id 支付宝id为19
	private Integer bankId = 19;
	/**
	 * Assigned in the button's click listener right after the request is started; the handler
	 * dismisses it when either result message is delivered.
	 */
	private ProgressDialog pd;
	
	/**
	 * Runs on the main thread and receives results posted by the network callback. arg1 is 0 on
	 * success and -1 on the error status, and the dialog is dismissed only when a message arrives,
	 * so a JSON error leaves the progress dialog showing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				// 处理响应值
				if (Constant.dealResponse(UserAddAliAccountActivity.this, obj)) {
					Toast.makeText(getApplicationContext(), "提交成功",
							Toast.LENGTH_LONG).show();
					// UserAliAccountListActivity compares the result code with this constant in
					// onActivityResult and reloads its list when they match.
					UserAddAliAccountActivity.this.setResult(Constant.RESPONSED_ADD_ACCOUNT);
					UserAddAliAccountActivity.this.finish();
				}
				break;

			case -1:
				Toast.makeText(getApplicationContext(), "提交失败",
						Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
			if(pd!=null){
				pd.dismiss();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_add_ali_account);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "添加支付宝");
		mContext = UserAddAliAccountActivity.this;
		mPageName = "添加支付宝";
		head.initHead(true);
		
		//下一步
		addAliAccountButton = (Button)findViewById(R.id.addAliAccountButton);
		// Must start disabled because CheckInputData runs only after a text change, not on
		// creation.
		addAliAccountButton.setEnabled(false);
		addAliAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The request starts before the dialog is created, but its result reaches
				// handleMessage through the main-thread queue, so pd is assigned before any
				// dismiss can run; the final true makes the dialog cancelable by the user.
				CreateBankCount();//创建支付宝
				//显示加载提示信息
				pd = ProgressDialog.show(UserAddAliAccountActivity.this, "提交中..", "提交中..请稍后....", true,true);
				
			}
		});
		
		//支付宝号码
		user_add_ali_account_acount_no_txt = (EditText)findViewById(R.id.user_add_ali_account_acount_no_txt);
		user_add_ali_account_acount_no_txt.addTextChangedListener(new TextWatcher() {			 
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}			
			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers call the same check, so editing either field re-evaluates both
				// values.
				CheckInputData();
			}
		});
		
		user_add_ali_account_acount_name_txt = (EditText) findViewById(R.id.user_add_ali_account_acount_name_txt);
		user_add_ali_account_acount_name_txt.addTextChangedListener(new TextWatcher() {			 
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }            
            @Override
            public void afterTextChanged(Editable s) {
                 CheckInputData();
            }
        });
	}
	
	/**检测输入框内容**/
	private void CheckInputData() {
		
		accountNo = user_add_ali_account_acount_no_txt.getText().toString();
		accountName = user_add_ali_account_acount_name_txt.getText().toString();
		
		
		// Example: name "Li" with an empty number gives a length of 0, so the button is disabled
		// with the xiayibuhui background; a field holding only spaces counts as filled.
		if(accountName.length()<=0||accountNo.length()<=0){
			addAliAccountButton.setEnabled(false);
			addAliAccountButton.setBackgroundResource(R.drawable.xiayibuhui);
		}else{
			addAliAccountButton.setEnabled(true);
			addAliAccountButton.setBackgroundResource(R.drawable.xiayibu);
		}
	}
	
	/**添加支付宝**/
	private void CreateBankCount() {
		
		// Same endpoint and keys as the bank-card screen, which sends the bank id chosen from a
		// list instead of 19.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("AccountName",accountName);
		param.put("AccountNo", accountNo);
		param.put("BankId", bankId);
		NetUtil.HttpPostData("user/create_bank_account", param,
				new HttpAsyncCallback() {

					@Override
					public void onSuccess(JSONObject post) {
						if (post != null) {
							try {
								// An "isNo" other than "0" or "-1" sends no message at all, so
								// nothing dismisses the dialog.
								String isNo = post.getString("isNo");
								Message msg = new Message();
								if ("0".equals(isNo)) {
									msg.arg1 = 0;
									msg.obj = post;
									handler.sendMessage(msg);
								} else if ("-1".equals(isNo)) {
									msg.arg1 = -1;
									msg.obj = post;
									handler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
}
