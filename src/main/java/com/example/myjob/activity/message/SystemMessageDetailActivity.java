/*
 * Shows one system message in full: reads the SystemMessageModel passed under the "model" intent
 * extra and writes its title, creation date and message text into the layout's three text fields.
 */
package com.example.myjob.activity.message;

import android.os.Bundle;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.model.SystemMessageModel;

public class SystemMessageDetailActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_msg_detail_view);
		backActivity();
		setHeadBarText("系统消息");
		
		SystemMessageModel model = (SystemMessageModel) getIntent().getSerializableExtra("model");
		setText(model.getTitle(), R.id.msg_title);
		setText(model.getDateCreated(),R.id.msg_date);
		setText(model.getMessage(),R.id.msg_content);
		
		
	}

}
