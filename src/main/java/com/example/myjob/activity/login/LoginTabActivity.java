/*
 * A login chooser: its two buttons hand off to StuinViewLoader, which loads either the person
 * login view or the company login view for this activity.
 */
package com.example.myjob.activity.login;

import android.os.Bundle;
import android.view.View;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.StuinViewLoader;

/**
 * 登录入口: 个人登录或企业登录
 */
public class LoginTabActivity extends BaseActivity implements View.OnClickListener {

	private StuinViewLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_tab);
		loader = new StuinViewLoader(this);
		findViewById(R.id.person_btn).setOnClickListener(this);
		findViewById(R.id.company_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other clicked view falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.person_btn:
			loader.loadPersonLoginView();
			break;
		case R.id.company_btn:
			loader.loadCompanyLoginView();
			break;
		}
	}
}
