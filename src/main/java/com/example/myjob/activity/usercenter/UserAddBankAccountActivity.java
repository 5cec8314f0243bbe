/*
 * Adds a bank card: the user picks a bank in BankActivity, types a card number and a holder name,
 * and submits them to "user/create_bank_account". bankId and bankName are set only from the
 * picker's result in onActivityResult. Writing the bank name into its TextView fires that view's
 * watcher, so picking a bank re-runs validation just as typing does. The button is enabled only
 * for a non-empty bank name, a holder name of 1 to 50 characters, and a digits-only card number of
 * 16 or 19 digits. The response goes from the callback through the handler as on the other add
 * screen: toast, Constant.dealResponse check, RESPONSED_ADD_ACCOUNT result and finish.
 */
package com.example.myjob.activity.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BankActivity;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/** 添加银行卡 */
public class UserAddBankAccountActivity extends BaseActivity {

	private Button addBankAccountButton;
	private RelativeLayout user_add_bank_account_bank_name_rl;
	private TextView user_add_bank_account_bank_name_txt;
	private EditText user_add_bank_account_account_name_txt;
	private EditText user_add_bank_account_account_no_txt;
	private String accountName;
	private String accountNo;
	/**
	 * Null until BankActivity returns a pick. In this class the bank name text is set only in
	 * onActivityResult, together with this id, and CheckInputData requires that text, so an
	 * enabled button implies this id has been set.
	 */
	private Integer bankId;
	private String bankName;

	private ProgressDialog pd;
	
	/**
	 * arg1 0 means the server reported success and dealResponse makes the final check; -1 shows a
	 * failure toast; the dialog is dismissed for every message that arrives.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				// 处理响应值
				if (Constant.dealResponse(UserAddBankAccountActivity.this, obj)) {
					Toast.makeText(getApplicationContext(), "提交成功",
							Toast.LENGTH_LONG).show();
					UserAddBankAccountActivity.this.setResult(Constant.RESPONSED_ADD_ACCOUNT);
					UserAddBankAccountActivity.this.finish();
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
		setContentView(R.layout.user_add_bank_account);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "添加银行卡");
		mContext = UserAddBankAccountActivity.this;
		mPageName = "添加银行卡";
		head.initHead(true);
		
		//下一步
		addBankAccountButton=(Button)findViewById(R.id.addBankAccountButton);
		addBankAccountButton.setEnabled(false);//默认按钮不可点击
		addBankAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/**添加银行卡**/
				CreateBankCount();
				// Shown after the request starts; the result is delivered through this activity's
				// handler queue, so pd is assigned before handleMessage can dismiss it.
				pd = ProgressDialog.show(UserAddBankAccountActivity.this, "提交中..", "提交中..请稍后....", true,true);
			}
		});
    	//银行卡号
    	user_add_bank_account_account_no_txt = (EditText)findViewById(R.id.user_add_bank_account_account_no_txt);
		user_add_bank_account_account_no_txt.addTextChangedListener(new TextWatcher() {			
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
		//银行名称 
		user_add_bank_account_bank_name_txt = (TextView)findViewById(R.id.user_add_bank_account_bank_name_txt);
		// A TextView watcher also fires on programmatic setText, so the bank name written in
		// onActivityResult triggers CheckInputData without any typing.
		user_add_bank_account_bank_name_txt.addTextChangedListener(new TextWatcher() {
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				CheckInputData();
			}
		});
			
    	//开户名
    	user_add_bank_account_account_name_txt = (EditText)findViewById(R.id.user_add_bank_account_account_name_txt);
		user_add_bank_account_account_name_txt.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				CheckInputData();
			}
		});
		
		//银行名称
		user_add_bank_account_bank_name_rl=(RelativeLayout)findViewById(R.id.user_add_bank_account_bank_name_rl);
		user_add_bank_account_bank_name_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The pick comes back in onActivityResult, which checks only the result code, not
				// REQUEST_BANK.
				startActivityForResult(new Intent(UserAddBankAccountActivity.this,BankActivity.class), Constant.REQUEST_BANK);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}
	
	/**检测数据输入框**/
	private void CheckInputData(){
		
		// The "*" also matches an empty string, so the length test below is what rejects an empty
		// card number.
		Pattern pattern = Pattern.compile("[0-9]*");
		
		accountNo = user_add_bank_account_account_no_txt.getText().toString();
		accountName = user_add_bank_account_account_name_txt.getText().toString();
		String bankNameDesc=user_add_bank_account_bank_name_txt.getText().toString();
		
		// Example: bank picked, name "Zhang", number "1234567890123456" (16 digits) enables the
		// button; "12345678901234" (14 digits), "1234-5678..." (not all digits) or a 51-character
		// name disables it.
		if(bankNameDesc.length()<=0||accountName.length()<=0
				||accountName.length()>50||!pattern.matcher(accountNo).matches() 
				||(accountNo.length()!=16&&accountNo.length()!=19)){
			addBankAccountButton.setEnabled(false);
			addBankAccountButton.setBackgroundResource(R.drawable.xiayibuhui);
		}else{
			addBankAccountButton.setEnabled(true);
			addBankAccountButton.setBackgroundResource(R.drawable.xiayibu);
		}
	}
	
	
	/**创建银行卡**/
	private void CreateBankCount(){
		
		// BankId is the boxed id taken from the picker's "id" extra; the endpoint is shared with
		// the other add screen, which sends 19.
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
								// Values of "isNo" other than "0" or "-1" post nothing, so the
								// progress dialog is left showing.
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 39 is handled, and it expects data with extras holding "name" and "id";
		// getInt yields 0 when "id" is absent.
		if(39==resultCode){
			bankName = data.getExtras().getString("name");
			bankId= data.getExtras().getInt("id");
			// Setting the text fires the bank-name watcher, which re-validates the form with the
			// new bank.
			user_add_bank_account_bank_name_txt.setText(bankName);
		}
		// Calls through to the superclass for every result, including ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
