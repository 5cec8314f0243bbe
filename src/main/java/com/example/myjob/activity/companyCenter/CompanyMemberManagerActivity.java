/*
 * Shows the company's jobs so their employees can be managed. onCreate sets up the head bar and
 * calls initView, which looks up the list, the progress bar and the empty-state layout and then
 * starts getData. getData fetches the employee job list, and its callback passes the reply to
 * mHandler. The handler parses the results array into Job objects with fastjson. It then either
 * shows the empty-state layout or binds the jobs to a CompanyMemberManagerJobItemAdapter.
 */
package com.example.myjob.activity.companyCenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.adapter.CompanyMemberManagerJobItemAdapter;
import com.example.myjob.common.domin.Job;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyMemberManagerActivity extends BaseActivity implements
		View.OnClickListener {

	private List<Job> jobs;

	private ListView company_member_manager_job_list_lv;

	private ProgressBar company_member_manager_loading_pb;

	private RelativeLayout company_member_manager_no_job_rl;

	/**
	 * Created on the activity's thread, so results reach the views through sendMessage from the
	 * network callback.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Loading stops for every reply, even a -1 one that carries no data.
			company_member_manager_loading_pb.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(CompanyMemberManagerActivity.this,
						obj)) {
					try {
						JSONArray array = obj.getJSONArray("results");
						jobs = new ArrayList<Job>();
						// fastjson maps each element of results to a Job by property name.
						jobs = JSON.parseArray(array.toString(), Job.class);
						// With no jobs only the empty-state layout is made visible, and the list
						// is left as the layout defines it.
						if (jobs.size() == 0) {
							company_member_manager_no_job_rl
									.setVisibility(View.VISIBLE);
							return;
						}

						company_member_manager_job_list_lv
								.setVisibility(View.VISIBLE);
						CompanyMemberManagerJobItemAdapter adapter = new CompanyMemberManagerJobItemAdapter(
								CompanyMemberManagerActivity.this);
						adapter.setJobList(jobs);
						company_member_manager_job_list_lv.setAdapter(adapter);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.company_member_manager);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "员工管理");
		head.initHead(true);

		initView();
	}

	private void initView() {

		company_member_manager_job_list_lv = (ListView) findViewById(R.id.company_member_manager_job_list_lv);
		company_member_manager_loading_pb = (ProgressBar) findViewById(R.id.company_member_manager_loading_pb);
		company_member_manager_no_job_rl = (RelativeLayout) findViewById(R.id.company_member_manager_no_job_rl);

		// The views are looked up first because the handler uses these fields as soon as a reply
		// arrives.
		getData();

	}

	private void getData() {
		NetUtil.HttpGetData("company/job_list_employee",
				new HttpAsyncCallback() {
					@Override
					public void onSuccess(JSONObject post) {

						try {
							if (null != post) {
								String isNo = post.getString("isNo");
								Message msg = new Message();
								// "0" attaches the full response for the handler, while "-1" sends
								// an empty message that only hides the progress bar.
								if ("0".equals(isNo)) {
									msg.arg1 = 0;
									msg.obj = post;
								} else if ("-1".equals(isNo)) {
									msg.arg1 = -1;
								}
								mHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			// Back simply pops this screen off the stack.
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
