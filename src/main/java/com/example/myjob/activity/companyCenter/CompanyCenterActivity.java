/*
 * Loads the signed-in company's profile, shows its full name, and routes taps on the screen's rows
 * to the related activities. getData fetches the company resource in onCreate and again in
 * onRestart. Only a reply whose isNo is "0" reaches the handler, which maps the whole JSON object
 * to a Company with fastjson. The parsed company is also stored in the static Constant.company
 * field, so other code can read it after this screen loads.
 */
package com.example.myjob.activity.companyCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.domin.entity.Company;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The company's home screen. It shows the company name and opens the company details, the employees
 * and job management.
 */
public class CompanyCenterActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rel_manPost;// 管理
	private RelativeLayout rel_msg;
	private TextView tv_name, tv_mobil;
	private Head head;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				// dealResponse decides whether the reply is usable, and only then is it parsed and
				// stored.
				if (Constant.dealResponse(CompanyCenterActivity.this, obj)) {
					Company company = JSON.parseObject(obj.toString(),
							Company.class);
					// Each successful fetch replaces the shared company object, not just the shown
					// name.
					Constant.company = company;
					tv_name.setText(company.getFullName());
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.company_center);
		MyApplication.getInstance().addActivity(this);

		head = new Head(this, "管理");
		head.initHead(false);

		mContext = this;
		mPageName = "企业管理";

		rel_manPost = (RelativeLayout) findViewById(R.id.companycenter_rel_managpost);
		tv_name = (TextView) findViewById(R.id.comname);
		rel_manPost.setOnClickListener(this);
		rel_msg = (RelativeLayout) findViewById(R.id.companycenter_rela_msg);
		rel_msg.setOnClickListener(this);
		findViewById(R.id.companycenter_rel_sendpost).setOnClickListener(this);
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches when the activity restarts after being stopped, so the name follows the latest
		// server data; onStart does no loading.
		getData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.companycenter_rel_managpost:
			Bundle bundle = new Bundle();
			// JobManagerActivity receives type1 "1" when it is opened from this screen.
			bundle.putString("type1", "1");
			startActivity(new Intent(this, JobManagerActivity.class)
					.putExtras(bundle));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.companycenter_rela_msg:
			startActivity(new Intent(this, CompanyMsgActivity.class));
			break;
		case R.id.companycenter_rel_sendpost:
			// The send-post row opens employee management, not a posting screen.
			startActivity(new Intent(this, CompanyMemberManagerActivity.class));
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	private void getData() {
		NetUtil.HttpGetData("company", new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {

				if (null != post) {
					try {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = post;
							handler.sendMessage(msg);
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
