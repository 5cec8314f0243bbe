/*
 * Shows the outcome of a submitted withdrawal, with the amount and account label taken from the
 * intent extras money and accountName. Its button sets RESULT_OK and finishes, and the withdrawal
 * screen reacts to that result by finishing too.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;

/**
 * 用户提现成功页面控制类
 */
public class UserCashOutDoneActivity extends BaseActivity{
	private TextView user_cash_out_done_to_account_name_txt;
	private TextView user_cash_out_done_balance_txt;
	private Button cash_out_done_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_cash_out_done);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "提现详情");
		mContext = this;
    	mPageName = "提现详情";
		head.initHead(false);
		this.initView();
	}
	
	private void initView(){
	user_cash_out_done_to_account_name_txt = (TextView)findViewById(R.id.user_cash_out_done_to_account_name_txt);
	user_cash_out_done_balance_txt = (TextView)findViewById(R.id.user_cash_out_done_balance_txt);
	// 上级页面传过来的数据
		Intent intent = getIntent();
	    Bundle bl = intent.getExtras();
	    // getDouble gives 0.0 when the key is absent; String.valueOf then prints at least one
	    // decimal, e.g. 50 shows as 50.0.
	    Double money = bl.getDouble("money");
	    String accountName = bl.getString("accountName");
	    user_cash_out_done_to_account_name_txt.setText(accountName);
	    user_cash_out_done_balance_txt.setText(String.valueOf(money));
	    
		//点击按钮
		cash_out_done_btn = (Button)findViewById(R.id.cash_out_done_Btn);
		cash_out_done_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 结果须在 finish() 之前设置才能回传
				setResult(RESULT_OK);
				finish();
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(RESULT_OK);
	}
	
}
