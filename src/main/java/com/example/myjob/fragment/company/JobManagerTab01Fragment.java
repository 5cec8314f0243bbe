/*
 * Lists the company's jobs whose status id is 2. getData fetches company/job_list once, when the
 * view is created, and its callback forwards the reply to mHandler. The handler parses each entry
 * with fastjson, keeps only status 2, and shows either the list or the empty layout. No fetch
 * happens in onResume, so the list changes only when the view is created again.
 */
package com.example.myjob.fragment.company;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.common.adapter.JobManagerAdapter;
import com.example.myjob.common.domin.Job;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobManagerTab01Fragment extends Fragment {

	private ListView mListView;
	private ProgressBar mProgressBar;
	private List<Job> jobs;
	private RelativeLayout empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.company_one_tab, container, false);
		mListView = (ListView) view.findViewById(R.id.manager_list_view);
		mProgressBar = (ProgressBar) view.findViewById(R.id.manager_list_pro);
		empty = (RelativeLayout) view.findViewById(R.id.empty_layout);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getData();
	}

	/**
	 * Binds to the looper of the thread that constructs the fragment. Every reply hides the
	 * spinner first, whatever its code.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgressBar.setVisibility(RelativeLayout.GONE);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(getActivity(), obj)) {
					try {
						JSONArray array = obj.getJSONArray("results");
						jobs = new ArrayList<Job>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = array.getJSONObject(i);
							// Each JSON object is turned back into a string so that fastjson can
							// map it onto Job fields.
							Job job = JSON.parseObject(obj1.toString(),
									Job.class);
							// Any other status is dropped, so a reply with jobs but none at status
							// 2 shows the empty layout.
							if (job.getStatusId() == 2) {
								jobs.add(job);
							}
						}
						if (jobs.size() == 0) {
							empty.setVisibility(RelativeLayout.VISIBLE);
						} else {
							mListView.setVisibility(RelativeLayout.VISIBLE);
							JobManagerAdapter adapter = new JobManagerAdapter(
									getActivity());
							adapter.setJobList(jobs);
							mListView.setAdapter(adapter);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case -1:
				break;
			default:
				break;
			}
		}
	};

	private void getData() {
		NetUtil.HttpGetData("company/job_list", new HttpAsyncCallback() {

			@Override
			public void onSuccess(JSONObject post) {
				try {
					if (post != null) {
						String isNo = post.getString("isNo");
						Message msg = new Message();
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
}
