/*
 * A single-field editor screen: it shows the incoming text, and its one button returns the edited
 * text to the caller and closes.
 */
package com.example.myjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.common.MyApplication;

/**
 * Edits the text passed in the "content" extra and returns it in the "msg" extra with result code
 * Constant.RESPONSED_EDIT.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {
	private EditText editContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
		MyApplication.getInstance().addActivity(this);
		mContext = this;
		mPageName = "编辑";
		backActivity();
		editContent = (EditText) findViewById(R.id.edit_content);
		// A missing "content" extra gives null, which leaves the field empty.
		editContent.setText(getIntent().getStringExtra("content"));
		findViewById(R.id.edit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("msg", editContent.getText().toString());
		// The caller tells this reply apart by the result code Constant.RESPONSED_EDIT, not
		// RESULT_OK.
		setResult(Constant.RESPONSED_EDIT, data);
		finish();
	}
}
