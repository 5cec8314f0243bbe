/*
 * Shows the signed-in user's payout account and balance, and submits a cash-out request for an
 * entered amount. Each onStart looks up the views and calls getData, which posts a "User" request
 * and turns the reply into a Message for handler. handler parses the reply into a User with Gson,
 * stores it in Constant.user and fills the views, revealing the submit button. sub checks the
 * amount against that balance, shows a progress dialog and posts "user/cash_out". handler2 closes
 * the dialog, subtracts the shared money field from the cached balance and opens
 * CashSuccessActivity.
 */
package com.example.myjob.activity.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.example.myjob.common.domin.User;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现页面
  */
public class MyCashActivity extends BaseActivity{

	/**
	 * 用户对象
	 */
	private User user;
	/**
	 * 用户昵称
	 */
	private TextView tv_username;
	/**
	 * 银行名称
	 */
	private TextView tv_bank;
	/**
	 * 卡号
	 */
	private TextView tv_cardid;
	/**
	 * 余额
	 */
	private TextView tv_balance;
	/**
	 * 体现金额
	 */
	private EditText ed_money;
	/**
	 * 提现申请按钮
	 */
	private Button btn;
	/**
	 * 输入的提现金额
	 */
	float money;
	/**
	 * Created in sub just before the cash-out request and dismissed by handler2 when a reply
	 * message arrives.
	 */
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_my_cash);
		MyApplication.getInstance().addActivity(this); // 通过Application管理所有activity，用于退出应用
		Head head=new Head(this, "资金信息");
		mContext=this;
		mPageName="资金信息";
		head.initHead(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because initView runs on every onStart, coming back to this page fetches the user data
		// again and registers the click listener again.
		initView();
	}
	/**
	 * 找到控件并初始化数据
	 */
	private void initView() {
		// Starts from the cached Constant.user so sub has a balance to compare against. It is
		// replaced once the fetch below succeeds.
		user=Constant.user;
		tv_username=(TextView) findViewById(R.id.my_cash_username);
		tv_bank=(TextView) findViewById(R.id.my_cash_bank);
		tv_cardid=(TextView) findViewById(R.id.my_cash_cardid);
		tv_balance=(TextView) findViewById(R.id.my_cash_balance);
		ed_money=(EditText) findViewById(R.id.my_cash_money);
		btn=(Button) findViewById(R.id.my_cash_btn);
		// Keeping the button hidden until completeView runs means no amount can be submitted
		// before fresh user data has arrived.
		btn.setVisibility(View.GONE);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sub();			
			}
		});
		getData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	
	}
	
	/**
	 * 请求用户信息
	 */
	private void getData(){
		Map<String,Object> param=new HashMap<String, Object>();
		param.put("RequireCVs", true);
		NetUtil.HttpPostData("User", param, new HttpAsyncCallback() {

			@Override
			public void onSuccess(JSONObject post) {
				if(post!=null){
					try {
						// getString throws JSONException when "isNo" is missing, which reaches the
						// catch below. A null reply, or an isNo other than "0" or "-1", sends no
						// message at all.
						String isNo=post.getString("isNo");
						// An "isNo" of "0" delivers the data; "-1" or unreadable JSON delivers a
						// failure message so the user is told the request failed.
						Message msg=new Message();
						if("0".equals(isNo)){
							msg.arg1=0;
							msg.obj=post;
							handler.sendMessage(msg);
						}else if("-1".equals(isNo)){
							msg.arg1=-1;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// obtainMessage(what, arg1, arg2) sets arg1 to -1 here, so handler treats
						// this as the failure case.
						handler.sendMessage(handler.obtainMessage(0, -1, 0));
					}
				}
			}
			
		});
	}
	
	/**
	 * 处理返回的数据
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The switch reads arg1, not what. That is why both failure paths set arg1 to -1.
			switch (msg.arg1) {
			case 0:
				JSONObject obj=(JSONObject) msg.obj;
				// The reply is applied only when Constant.dealResponse returns true. Otherwise
				// nothing on screen changes and the button stays hidden.
				if(Constant.dealResponse(MyCashActivity.this, obj)){
					Gson gson=new Gson();
					user=gson.fromJson(obj.toString(), User.class);
					// Writing the user back to Constant.user means the next initView starts from
					// these values.
					Constant.user = user;
					completeView();
				}
				break;
			case -1:
				Toast.makeText(getApplicationContext(), "获取用户信息失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}	
		}
		/**
		 * 填充数据
		 */
		private void completeView() {
			btn.setVisibility(View.VISIBLE);
			tv_username.setText(user.getAccountName());
			tv_bank.setText(user.getBankName());
			tv_cardid.setText(user.getAccountNo()+"");
			tv_balance.setText(user.getBalance()+"元");
			// The hint quotes the balance as the upper limit, which sub enforces.
			ed_money.setHint("本次最多体现"+user.getBalance()+"元");
		}	
	};
	
	/**
	 * 提交申请
	 */
	private void sub(){
		String content=ed_money.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty.
		if("".equals(content)){
			Toast.makeText(getApplicationContext(), "请输入提现金额", Toast.LENGTH_LONG).show();
		}else{
			// Input that is not a number is rejected with a message.
			try {
				money=Float.parseFloat(content);
			} catch (NumberFormatException e) {
				Toast.makeText(getApplicationContext(), "请输入有效的提现金额", Toast.LENGTH_LONG).show();
				return;
			}
			// Zero is rejected as well as negatives, so "0" and "-5" both show the custom failure
			// toast.
			if(money<=0){
				LayoutInflater inflater=getLayoutInflater();
				View layout=inflater.inflate(R.layout.shibai, null);
				ImageView image =(ImageView) layout.findViewById(R.id.shibaiimga);
				image.setImageResource(R.drawable.shibai);
				TextView text=(TextView) layout.findViewById(R.id.shibaitext);
				text.setText("提现金额不能小于0");
				Toast toast=new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				return;
			}
			// The upper bound is inclusive. With a balance of 100, "100" passes and "100.5" is
			// rejected.
			if(money>user.getBalance()){
				LayoutInflater inflater=getLayoutInflater();
				View layout=inflater.inflate(R.layout.shibai, null);
				ImageView image =(ImageView) layout.findViewById(R.id.shibaiimga);
				image.setImageResource(R.drawable.shibai);
				TextView text=(TextView) layout.findViewById(R.id.shibaitext);
				text.setText("提现金额不能大于余额");
				Toast toast=new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				return;
			}
			
			// The last argument makes the dialog cancelable, so the user can dismiss it before the
			// reply comes back.
			pd=ProgressDialog.show(this, "提交中..", "提交中..请稍后....", true, true);
			Map<String,Object> param=new HashMap<String, Object>();
			// The trimmed text is sent exactly as typed, not the parsed float. For example,
			// "50.00" goes out as "50.00".
			param.put("Amount", content);
			NetUtil.HttpPostData("user/cash_out", param, new HttpAsyncCallback() {

				@Override
				public void onSuccess(JSONObject post) {
					if(post!=null){
						try {
							String isNo=post.getString("isNo");
							Message msg=new Message();
							if("0".equals(isNo)){
								msg.arg1=0;
								msg.obj=post;
								// As with getData, "-1" or a JSON error delivers a failure
								// message, so the progress dialog is closed in every case.
								handler2.sendMessage(msg);
							}else if("-1".equals(isNo)){
								msg.arg1=-1;
								handler2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler2.sendMessage(handler2.obtainMessage(0, -1, 0));
						}
					}
				}
			});
		}
		
	}
	
	private Handler handler2=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed before the switch, so both success and failure close it.
			if(pd!=null){
				pd.dismiss();
			}
			switch (msg.arg1) {
			case 0:
				JSONObject obj=(JSONObject) msg.obj;
				if(Constant.dealResponse(MyCashActivity.this, obj)){
					// The local balance is reduced without fetching it again. For example, a
					// balance of 100 minus a money of 30 leaves 70 in Constant.user.
					user.setBalance(user.getBalance()-money);
					Constant.user = user;
					startActivity(new Intent(MyCashActivity.this, CashSuccessActivity.class));
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					// finish removes this page, so going back from the success screen does not
					// return here.
					finish();
				}
				break;
			case -1:
				Toast.makeText(getApplicationContext(), "提现申请失败", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
			
		}
		
	};

}
