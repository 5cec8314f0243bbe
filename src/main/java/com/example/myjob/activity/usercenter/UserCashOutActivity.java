/*
 * Lets the user withdraw part of the cached balance to one of their saved accounts. onCreate
 * fetches the account list, and handler refills account_list from the reply. Tapping the account
 * row opens a bottom popup over that list, and picking an entry sets the account label and
 * accountId. The label and the amount field both call CheckInputData on each change, which enables
 * confirm only for a valid amount. Confirm asks for the login password, then cashOut posts the
 * request. cashOutDone lowers the cached balance and opens the done screen with request code 0;
 * its RESULT_OK makes this screen finish with RESULT_OK too.
 */
package com.example.myjob.activity.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.adapter.UserAccountAdapter;
import com.example.myjob.common.domin.User;
import com.example.myjob.common.domin.UserAccount;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.model.UserProxy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户提现页面控制类
 */
public class UserCashOutActivity extends BaseActivity{

	private TextView user_cash_out_user_account_name_txt;
	private RelativeLayout user_cash_out_user_select_account_rl;
	private RelativeLayout user_cash_out_user_cash_out_money_rl;
	private EditText user_cash_out_user_cash_out_money_txt;  //提现金额
    private PopupWindow popBottom;            //底部弹窗
    private HashMap<String,String> account = new HashMap<String,String>();
    /**
     * Refilled in place by initAccountList and handed to each adapter built in
     * initAccountListView; handler calls notifyDataSetChanged after refilling it.
     */
    private List<UserAccount> account_list = new ArrayList<UserAccount>();    //账号列表
	private UserAccountAdapter userAccountAdapter;
	private Button cash_out_Button;
	private User user;
    /**
     * money and password are set when the user confirms the password dialog and read later by
     * cashOut; money is also used by cashOutDone to lower the cached balance and fill the done
     * screen.
     */
    private String money;
    private String password;
    /**
     * Taken from the entry picked in the popup and sent by cashOut; it stays 0 until an account is
     * picked.
     */
    private int accountId;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_cash_out);
		MyApplication.getInstance().addActivity(this);
		
		Head head = new Head(this, "余额提现");
		mContext = this;
    	mPageName = "余额提现";
		head.initHead(true);
		
		// Fetches the accounts before the views are wired. The reply is handled later on the main
		// thread by handler, which checks userAccountAdapter for null because the popup may not
		// have been opened yet.
		this.getAccountList(); //查找所有用户银行账号

		//给输入框添加点击事件，用来关闭popwindow
		user_cash_out_user_cash_out_money_txt=(EditText)findViewById(R.id.user_cash_out_user_cash_out_money_txt);
		user_cash_out_user_cash_out_money_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popBottom != null && popBottom.isShowing()) {
					popBottom.dismiss();
				} 
			}
		});
		
		// Must come after the amount field is looked up above, because initView sets its hint,
		// length filter and watcher.
		this.initView();
	}

	/**
	 * Set in initView and reused by initAccountListView to build the popup content.
	 */
	private LayoutInflater inflate;
    
	private void initView(){
		
		inflate = LayoutInflater.from(this);
		//账号内容
		user_cash_out_user_account_name_txt = (TextView)findViewById(R.id.user_cash_out_user_account_name_txt);
		//选择账号
		user_cash_out_user_select_account_rl = (RelativeLayout)findViewById(R.id.user_cash_out_user_select_account_rl);
		user_cash_out_user_select_account_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//弹出账号选择窗口
				UserCashOutActivity.this.initAccountListView();
			}
		});

		// Picking an account changes this label, so this watcher re-runs validation just as amount
		// edits do.
		user_cash_out_user_account_name_txt.addTextChangedListener(new TextWatcher() {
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
		
		//确定按钮
		cash_out_Button = (Button)findViewById(R.id.cash_out_Btn);
		// Stays disabled until CheckInputData sees an account and an amount within the balance.
		cash_out_Button.setEnabled(false);
		cash_out_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {	
				
				// The amount is captured before the password prompt, so cashOut and cashOutDone
				// use the text as it was at this click.
				money = user_cash_out_user_cash_out_money_txt.getText().toString();

				final EditText passwordEditText = new EditText(UserCashOutActivity.this);
				passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				AlertDialog.Builder builder = new AlertDialog.Builder(UserCashOutActivity.this);
				// The negative button carries the confirm label and the positive one cancels; only
				// the confirm path stores the password and calls cashOut.
				builder.setTitle("请输入登录密码").setView(passwordEditText)
				.setNegativeButton("确认转出", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cash_out_Button.setEnabled(true);
						password = passwordEditText.getText().toString();
						cashOut();
					}
				});
				
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					 @Override
					 public void onClick(DialogInterface dialog, int which) {
						 	cash_out_Button.setEnabled(true);
					 }
				});
				builder.show();
				
			}
		});
		
		// 可提现金额
		user_cash_out_user_cash_out_money_rl = (RelativeLayout)findViewById(R.id.user_cash_out_user_cash_out_money_rl);
		
		// The hint shows the cached balance, e.g. a balance of 120.5 gives 当前余额120.5元.
		user_cash_out_user_cash_out_money_txt.setHint(this.getBalance()); // 账户余额
		// At most six characters, e.g. 999999 or 9999.9.
		user_cash_out_user_cash_out_money_txt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});// 设置用户输入最大长度
		// 设置输入框监听，只允许输入金额
		user_cash_out_user_cash_out_money_txt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {		
				if (s.toString().contains(".")) {   
					// More than one digit after the point is cut back to one: for 12.34 the point
					// is at index 2, 5 - 1 - 2 = 2 > 1, so the text becomes 12.3 with the cursor
					// at the end. setText re-enters this watcher, but the shortened text passes
					// every check, so it stops after one round.
					if (s.length() - 1 - s.toString().indexOf(".") > 1) {  
						s = s.toString().subSequence(0,s.toString().indexOf(".") + 2);  
			            user_cash_out_user_cash_out_money_txt.setText(s);  
			            user_cash_out_user_cash_out_money_txt.setSelection(s.length());  
					}
				}   
				// 以“.”为第一个字符时，确保“.”前补有0   
			    if (s.toString().trim().substring(0).equals(".")) {    
			    	s = "0" + s;    
			        user_cash_out_user_cash_out_money_txt.setText(s);  
			        user_cash_out_user_cash_out_money_txt.setSelection(2);  
			    }   
				// A leading zero followed by anything but a point is cut to that zero, e.g. 05 or
				// 00 becomes 0; 0.5 is left alone because its second character is the point.
				if (s.toString().startsWith("0")  
								&& s.toString().trim().length() > 1  
								&& !s.toString().substring(1, 2).equals(".")) {   
					user_cash_out_user_cash_out_money_txt.setText(s.subSequence(0, 1));  
		            user_cash_out_user_cash_out_money_txt.setSelection(1);  
		        }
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
	
	/**
	 * Enables confirm only when the account label is non-empty and the amount is above zero and no
	 * more than the cached balance. For example, with a balance of 50 an amount of 50 passes and
	 * 50.1 fails. Each outcome also swaps the button background.
	 */
	private void CheckInputData() {
		String money = user_cash_out_user_cash_out_money_txt.getText().toString();
		String accountNo = user_cash_out_user_account_name_txt.getText().toString();
		float moneyFloat = 0.0f;
		try{
				if(money.length()>0){
					moneyFloat = Float.parseFloat(money);
				}
		}catch(Exception e){
			// An unparsable amount leaves moneyFloat at 0, so after this toast the checks below
			// disable the button.
			toastMessage("请输入正确的数字格式！");
		}
		if (accountNo.length() > 0 
				&& money.length() > 0
				&& moneyFloat >0
				&& moneyFloat <=UserProxy.getInstance().getBalance(0.0f)) {
			cash_out_Button.setEnabled(true);
			cash_out_Button.setBackgroundResource(R.drawable.xiayibu);
			
		} else {
			cash_out_Button.setEnabled(false);
			cash_out_Button.setBackgroundResource(R.drawable.xiayibuhui);
		}
	}
	//获取余额
	private String getBalance() {
		return "当前余额" + UserProxy.getInstance().getBalance(0.0f) + "元";
	}
	
    /**
     * Shows text in a centred custom toast built from the shibai layout with the given inflater
     * and context.
     */
    private void showMessage(LayoutInflater inflater,Context mContext,String text){
		View layout = inflater.inflate(R.layout.shibai, null);
		ImageView imga = (ImageView) layout.findViewById(R.id.shibaiimga);
		imga.setImageResource(R.drawable.shibai);
		TextView mobileExist = (TextView) layout.findViewById(R.id.shibaitext);
		mobileExist.setText(text);
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	/**
	 * Posts the captured amount, the selected accountId and the password to user/cash_out. A reply
	 * with isNo 0 goes on to cashOutDone on the main thread; isNo -1 only dismisses the loading
	 * dialog.
	 */
	private void cashOut(){
    	showDialog("");
    	HashMap<String, Object> params = new HashMap<String,Object>();
    	params.put("Amount", money);
    	params.put("AccountId", accountId);
    	params.put("Password", password);
		NetUtil.HttpPostData("user/cash_out", params, new HttpAsyncCallback() {
        	@Override
        	public void onSuccess(JSONObject post) {
        		if (post != null) {
					String isNo;
					try {
						isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = post;
							// The reply comes on the network thread; cashOutDone shows toasts and
							// screens, so it runs on the main thread.
							runOnUiThread(new Runnable() {
								public void run() {
									try {
										cashOutDone(post);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						}else if ("-1".equals(isNo)) {
							msg.arg1=-1;
							runOnUiThread(new Runnable() {
								public void run() {
									dismissDialog();
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
        		}
        	}
        });
    }
	/**
	 * 获取所有账号的信息
	 */
	private void getAccountList() {
        // Shows the loading dialog and requests the saved accounts. A reply with isNo 0 goes to
        // handler as arg1 0 so the list is rebuilt on the main thread; -1 only dismisses the
        // dialog. Called from onCreate and again each time the popup opens.
        showDialog("");
		NetUtil.HttpGetData("user/get_bank_account_list",
				new HttpAsyncCallback() {
					@Override
					public void onSuccess(JSONObject post) {
						if (post != null) {
							String isNo;
							try {
								isNo = post.getString("isNo");
								Message msg = new Message();
								if ("0".equals(isNo)) {
									msg.arg1 = 0;
									msg.obj = post;
									UserCashOutActivity.this.handler.sendMessage(msg);
								} else if ("-1".equals(isNo)) {
									msg.arg1 = -1;
									dismissDialog();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Built on the main thread while the activity is constructed, so handleMessage runs there and
	 * may touch views. It refills account_list for arg1 0, then refreshes any adapter and
	 * dismisses the loading dialog for every message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {

			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				
					if (Constant.dealResponse(UserCashOutActivity.this, obj)) {
						initAccountList(msg.obj);
					}
				break;

			default:
				break;
			}
			if (userAccountAdapter != null) {
				userAccountAdapter.notifyDataSetChanged();
			}
			dismissDialog();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent  data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 提现成功返回
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
	/**
	 * 提现操作
	 * @param msgObj
	 * @throws JSONException
	 */
	public void cashOutDone(Object msgObj) throws JSONException {
		JSONObject obj = (JSONObject) msgObj;
		JSONObject myJsonObject;
		if(obj.getInt("jsonStatus") == -1)
		{
			// 失败时转换为通用错误格式，交给 dealResponse 统一处理
			myJsonObject = new JSONObject();
			myJsonObject.put("isNo", obj.getString("isNo"));
			myJsonObject.put("errorMessage", obj.getString("alertMessage"));
			myJsonObject.put("jsonStatus", "1");
		} else {
			myJsonObject = obj;
		}

		if (Constant.dealResponse(UserCashOutActivity.this, myJsonObject)){
				try {
					// Only jsonStatus 1 counts as submitted; any other status that dealResponse
					// lets through shows alertMessage in the failure toast.
					if(obj.getInt("jsonStatus") == 1){
						//提现申请已提交
						// The amount leaves the balance that the wallet and this screen show.
						UserProxy.getInstance().setBalance(new BigDecimal(String.valueOf(UserProxy.getInstance()
								.getBalance(0.0f))).subtract(new BigDecimal(money)).floatValue());
						Intent intent = new Intent();
						intent.setClass(this, UserCashOutDoneActivity.class);	
                        Bundle bl = new Bundle();
                        // The done screen reads money as a double and accountName as the label
                        // text shown here.
                        bl.putDouble("money", Double.valueOf(money));
                        bl.putString("accountName", user_cash_out_user_account_name_txt.getText().toString());
                        intent.putExtras(bl);
						// Request code 0 is matched in onActivityResult.
						startActivityForResult(intent, 0);
					}else{
                                dismissDialog();
                                String errText = obj.getString("alertMessage");
                                showMessage(errText);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		// Reached on every path, so the loading dialog opened by cashOut is closed whatever
		// dealResponse decided.
		dismissDialog();
	}
	/**
	 * Same failure toast as the overload above, but inflated from this activity and shown with the
	 * application context.
	 */
	private void showMessage(String message){
		View layout = UserCashOutActivity.this.getLayoutInflater().inflate(R.layout.shibai,null);
		ImageView imga = (ImageView) layout.findViewById(R.id.shibaiimga);
		imga.setImageResource(R.drawable.shibai);
		TextView mobileExist = (TextView) layout.findViewById(R.id.shibaitext);
		mobileExist.setText(message);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Clears account_list first so repeated fetches replace entries rather than append. Each
	 * result maps Default, AccountNo, AccountName, BankName, AccountId and BankId onto a
	 * UserAccount; a JSONException stops the loop and keeps the entries read so far.
	 */
	public void initAccountList(Object msgObj) {
		account_list.clear();
		JSONObject obj = (JSONObject) msgObj;
		if (Constant.dealResponse(UserCashOutActivity.this, obj)) {
			try {
				JSONArray jsonArray = obj.getJSONArray("results");
				for (Integer index = 0; index < jsonArray.length(); index++) {
					UserAccount u = new UserAccount();
					JSONObject myjobject = (JSONObject) jsonArray.get(index);
					u.setIsDefault(myjobject.getBoolean("Default"));
					u.setAccountNo(myjobject.getString("AccountNo"));
					u.setAccountName(myjobject.getString("AccountName"));	
					u.setBankName(myjobject.getString("BankName"));
					u.setAccountId(myjobject.getInt("AccountId"));
					u.setBankId(myjobject.getInt("BankId"));
					account_list.add(u);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds fresh popup content and a fresh adapter on each open, and refetches the accounts so
	 * the list updates when the reply arrives.
	 */
	private void initAccountListView() {
		View view = inflate.inflate(R.layout.user_select_bank_account, null);
		ListView user_all_account_list = (ListView) view.findViewById(R.id.user_all_account_list);
		userAccountAdapter = new UserAccountAdapter(this, account_list);
		user_all_account_list.setAdapter(userAccountAdapter);
		this.getAccountList();
		userAccountAdapter.setmOnItemClickListener(new UserAccountAdapter.OnItemClickListener() {
		             @Override
		             public void onItemClick(int position) {
		                 UserAccount account = account_list.get(position);
		            	 	String bankName = account.getBankName();
		            	 	String accountNo = account.getAccountNo();
		            	 	// Entries whose bank name contains this literal show the holder's
		            	 	// name; others show the last four characters of AccountNo, e.g.
		            	 	// 123456789 becomes 尾号6789.
		            	 	if(bankName.contains("支付宝")){
		            	 		user_cash_out_user_account_name_txt.setText(bankName+" "+account.getAccountName());
		            	 		user_cash_out_user_account_name_txt.setTag(account.getAccountId());
		            	 	}else{
		            	 		user_cash_out_user_account_name_txt.setText(bankName+" 尾号"+accountNo.substring(accountNo.length()-4,accountNo.length()));
		            	 		user_cash_out_user_account_name_txt.setTag(account.getAccountId());
		            	 	}
		            	 	// Setting the label above fires its watcher and revalidates; the
		            	 	// accountId stored here is what cashOut sends.
		            	 	UserCashOutActivity.this.accountId=account.getAccountId();
							if (popBottom != null) {
								popBottom.dismiss();
							}
		                 }
		          });
		TextView cancel = (TextView) view.findViewById(R.id.user_select_account_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popBottom != null) {
					popBottom.dismiss();
				}
			}
		});
		// Closes any earlier popup before a new one replaces popBottom, so only one is on screen.
		if (popBottom != null) {
			popBottom.dismiss();
		}
		startPopBpttom(view);
	}

	/**
	 * The popup is not focusable, so the amount field keeps input focus while the list is open;
	 * tapping that field closes the popup through its click listener.
	 */
	private void startPopBpttom(View contentview) {
        popBottom = new PopupWindow(contentview,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, false);  

        popBottom.setAnimationStyle(R.style.AnimBottom);                   
                                                   
        popBottom.setFocusable(false);  
          
        popBottom.setOutsideTouchable(true);   
          
        // popBottom was just created and is not yet showing, so the else branch places it.
        if(popBottom.isShowing()){
            popBottom.dismiss();
        }else{
            int [] location = new int[2];  
            // Placed with bottom gravity over the window of the amount row's grandparent, with a y
            // offset of that view's on-screen top minus 200 pixels.
            View vp = (View) user_cash_out_user_cash_out_money_rl.getParent().getParent();
            vp.getLocationOnScreen(location);  
            popBottom.showAtLocation(vp, Gravity.BOTTOM, location[0],   
            location[1] - 200);
        }
    }
}
