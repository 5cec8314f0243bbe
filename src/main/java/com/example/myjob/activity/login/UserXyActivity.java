/*
 * Shows the user agreement page from the userxy layout, with a header title and back navigation.
 */
package com.example.myjob.activity.login;

import android.os.Bundle;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;

public class UserXyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userxy);
		setHeadBarText("淘兼职用户使用协议");
		backActivity();
	}

}
