/*
 * Lets the user choose an account type for withdrawing the balance. Tapping a row opens
 * UserAddAliAccountActivity or UserAddBankAccountActivity for a result, both under the same
 * request code. When a child returns Constant.RESPONSED_ADD_ACCOUNT, that same code is passed on
 * to this screen's caller and the screen closes; any other result leaves it open.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;

public class UserSelectAccountTypeActivity extends BaseActivity {
	private RelativeLayout user_select_bank_account_type_rl, user_select_ali_account_type_rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_select_account_type);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "余额提现");
		mContext = this;
		mPageName = "余额提现";
		head.initHead(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listeners are bound in onStart, so they are set again each time the screen comes back to
		// the foreground. setOnClickListener replaces the earlier listener, so they do not pile
		// up.
		initView();
	}

	private void initView() {
		user_select_ali_account_type_rl= (RelativeLayout) findViewById(R.id.user_select_ali_account_type_rl);
		user_select_ali_account_type_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(UserSelectAccountTypeActivity.this, UserAddAliAccountActivity.class), Constant.REQUEST_ADD_ACCOUNT);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		user_select_bank_account_type_rl= (RelativeLayout) findViewById(R.id.user_select_bank_account_type_rl);
		user_select_bank_account_type_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(UserSelectAccountTypeActivity.this, UserAddBankAccountActivity.class), Constant.REQUEST_ADD_ACCOUNT);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, because both rows start their child with the same
		// request code.
		if(Constant.RESPONSED_ADD_ACCOUNT==resultCode){
			initView();
			setResult(Constant.RESPONSED_ADD_ACCOUNT);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
