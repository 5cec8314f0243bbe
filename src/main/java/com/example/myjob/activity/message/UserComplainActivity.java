/*
 * Collects a complaint about a company and job and submits it through UserComplainPresenter. The
 * company and job ids come from the launching intent and default to 0. Typing in the text box
 * switches the presenter between a default reason id and free text. The presenter calls
 * finishComplainView after a successful submit.
 */
package com.example.myjob.activity.message;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.UserComplainPresenter;
import com.example.myjob.activity.view.UserComplainView;

public class UserComplainActivity extends BaseActivity implements View.OnClickListener, TextWatcher, UserComplainView {

	private UserComplainPresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_complain_layout);
		setHeadBarText("投诉");
		backActivity();

		findViewById(R.id.submit_btn).setOnClickListener(this);
		EditText complainContent = (EditText) findViewById(R.id.complain_content);
		complainContent.addTextChangedListener(this);
		presenter = new UserComplainPresenter(this,this);
		// 4 is the reason id while no text is typed; afterTextChanged swaps it to 0 once text
		// appears.
		presenter.setReasonId(4);
		presenter.setCompanyId(getIntent().getIntExtra("companyId",0));
		presenter.setJobId(getIntent().getIntExtra("jobId", 0));
		
	}

	@Override
	public void onClick(View v) {
		// Only the submit button has this listener, so every click here submits.
		presenter.startComplainCompany();
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Emptying the box restores reason id 4 and an empty reason, and shows the check image
		// again.
		if(s.toString().length()>0){
			findViewById(R.id.check_image).setVisibility(View.GONE);
			presenter.setReasonId(0);
			presenter.setReason(s.toString());
			
		}else{
			findViewById(R.id.check_image).setVisibility(View.VISIBLE);
			presenter.setReason("");
			presenter.setReasonId(4);
		}
		
	}

	@Override
	public void finishComplainView() {
		showCustomToastBase("投诉成功", R.drawable.chenggong);
		finish();
		
	}
}
