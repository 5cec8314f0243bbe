/*
 * Lists the users who applied to one job and lets the company act on each of them. onCreate reads
 * the job id, type id and required head count from the intent extras, and onStart runs getData.
 * getData posts to the job's applied-users endpoint, and its callback forwards the reply to the
 * handler. The handler builds ApplyUser entries and binds them to an ApplyUserAdapter together
 * with the job and type ids. It also listens for the adapter's button clicks so that the list and
 * the hired count change in place.
 */
package com.example.myjob.activity.companyCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.adapter.ApplyUserAdapter;
import com.example.myjob.common.domin.ApplyUser;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyJobUserActivity extends BaseActivity implements
		View.OnClickListener {

	private ProgressBar pbar;
	private TextView tv_required, tv_applies;// 需要人数 录用人数
	private int id;// 工作id
	private int typeId;
	private ListView list;
	private List<ApplyUser> jobs;
	ApplyUserAdapter adapter;
	/**
	 * Bound to the looper of the thread that builds the activity, so the network callback hands
	 * results here as a Message before any view is touched.
	 */
	private Handler hanlder = new Handler() {

		public void handleMessage(android.os.Message msg) {

			// The progress bar is hidden for every reply, including an arg1 of -1, which has no
			// case of its own.
			pbar.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:

				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(ApplyJobUserActivity.this, obj)) {
					try {

						JSONArray array = obj.getJSONArray("results");
						// An empty result shows a toast and returns before the list is made
						// visible or any adapter is set.
						if (array.length() == 0) {
							Toast.makeText(getApplicationContext(), "数据为空",
									Toast.LENGTH_LONG).show();
							return;
						}

						jobs = new ArrayList<ApplyUser>();
						for (int i = 0; i < array.length(); i++) {
							obj = array.getJSONObject(i);

							ApplyUser school = ApplyUser.jsonToJob(obj);
							jobs.add(school);
						}
						list.setVisibility(View.VISIBLE);
						adapter = new ApplyUserAdapter(
								ApplyJobUserActivity.this);
						adapter.setUserList(jobs);
						list.setAdapter(adapter);
						adapter.setJobId(id);
						adapter.setTypeId(typeId);

						// A flag of 2 marks the clicked row as hired and a flag of 4 drops the
						// row; in both cases the list is then redrawn from the same jobs list.
						adapter.setMybtncick(new ApplyUserAdapter.OnbtnClickListener() {

							@Override
							public void onBtnClick(int position, int flag) {
								if (flag == 2) {
									// 录用：更新状态和录用人数
									jobs.get(position).setStatusId(flag);
									jobs.get(position).setStatus("已录用");
									// The hired count lives on the first entry of the list,
									// whichever row was clicked: with 3 already hired, a hire
									// stores 4 on that entry and shows 4 in tv_applies.
									int i = jobs.get(0).getPeopleHired()+1;
									jobs.get(0).setPeopleHired(i);
									tv_applies.setText(""+i);
								} else if (flag == 4) {
									jobs.remove(position);

								}
								adapter.setUserList(jobs);
								adapter.notifyDataSetChanged();
							}
						});
						
						// These server counts replace the required figure that onCreate set from
						// the intent extra.
						tv_applies.setText(""+ jobs.get(0).getPeopleHired());
						tv_required.setText("" + jobs.get(0).getPeopleRequired());
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}

		};

	};
	private int peopleRequired;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_job);

		MyApplication.getInstance().addActivity(this);
		mContext = this;
		mPageName = "报名情况";
		Head head = new Head(this, "报名情况");
		// getExtras() must return a bundle here, and any missing key reads as 0.
		id = getIntent().getExtras().getInt("jobId");
		typeId = getIntent().getExtras().getInt("typeId");
		peopleRequired = getIntent().getExtras().getInt("peopleRequired");
		tv_required = (TextView) findViewById(R.id.apply_job_userCount);
		tv_applies = (TextView) findViewById(R.id.apply_job_ly_count);
		list = (ListView) findViewById(R.id.manager_list_view);
		pbar = (ProgressBar) findViewById(R.id.manager_list_pro);
		tv_required.setText("" + peopleRequired);
		
		head.initHead(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Data is reloaded on every onStart, so coming back to this screen fetches the list again
		// and builds a fresh adapter.
		initView();
	}

	private void initView() {
		getData();
	}

	private void getData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		System.out.println("申请的jobId" + id);
		NetUtil.HttpPostData("company/job_applied_users/" + id, params,
				new HttpAsyncCallback() {
					@Override
					public void onSuccess(JSONObject post) {
						try {
							if (null != post) {
								String isNo = post.getString("isNo");
								Message msg = new Message();
								// Only "0" attaches the response for the handler, while "-1" sends
								// a message with no object.
								if ("0".equals(isNo)) {
									msg.arg1 = 0;
									msg.obj = post;
								} else if ("-1".equals(isNo)) {
									msg.arg1 = -1;
								}

								hanlder.sendMessage(msg);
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
			// Back opens JobManagerActivity with a left slide animation instead of finishing this
			// screen.
			startActivity(new Intent(ApplyJobUserActivity.this,
					JobManagerActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

}
