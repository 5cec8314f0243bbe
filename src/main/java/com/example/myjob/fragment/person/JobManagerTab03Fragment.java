/*
 * Loads the user's job applications from the "user/apply" endpoint and lists only the ones whose
 * status id is 4. The network callback parses just the "isNo" flag and passes the outcome to
 * mHandler. The handler updates the views: it hides the progress bar, builds the filtered list and
 * shows either the list or the empty layout. The views are bound in onCreateView and the request
 * starts in onViewCreated, so they already exist when the handler runs.
 */
package com.example.myjob.fragment.person;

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

import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.common.adapter.MyJobListAdapter;
import com.example.myjob.common.domin.MyJobList;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobManagerTab03Fragment extends Fragment{
	
	private ListView mListView;
	/**
	 * Entries with status id 4 from the latest response; replaced with a new list on every
	 * response that passes Constant.dealResponse, then handed to the adapter.
	 */
	private List<MyJobList> jobs;
	private ProgressBar mProgressBar;
	private RelativeLayout empty;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.person_three_tab, container, false);
		mListView = (ListView) view.findViewById(R.id.manager_list_view);
		mProgressBar = (ProgressBar) view.findViewById(R.id.manager_list_pro);
		empty = (RelativeLayout) view.findViewById(R.id.empty_layout);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The request starts only after onCreateView has bound the three views that the handler
		// touches.
		getData();
	}
	
	private void getData(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The parameter map is empty, so the request sends no fields of its own.
		NetUtil.HttpPostData("user/apply", params, new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {
				try {
					// A null response sends no message, so the progress bar stays visible.
					if (post != null) {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = post;
						}else if("-1".equals(isNo)){
							msg.arg1 = -1;
						}
						// mHandler is bound to the looper of the thread that built the fragment,
						// so view changes run there and not in the network callback.
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The progress bar is hidden for every message, including the -1 case that shows
			// nothing else.
			mProgressBar.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				// Parsing goes ahead only when Constant.dealResponse returns true for this
				// response.
				if (Constant.dealResponse(getActivity(), obj)) {
					try {
						JSONArray array = obj.getJSONArray("results");
						jobs = new ArrayList<MyJobList>();
						// This local list holds every parsed entry and hides the field of the same
						// name, which is reached below through JobManagerTab03Fragment.this.
						List<MyJobList> jobs = new ArrayList<MyJobList>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = array.getJSONObject(i);
							MyJobList job = MyJobList.jsonToJobList(obj1);
							jobs.add(job);
						}
						for (int i = 0; i < jobs.size(); i++) {
							// Only status id 4 is kept; for example, statuses 1, 4, 4, 2 leave two
							// rows.
							if (jobs.get(i).getStatusId() == 4) {
								JobManagerTab03Fragment.this.jobs.add(jobs.get(i));
							}
						}
						
						//要判断我的工作列表是否为空
						if (JobManagerTab03Fragment.this.jobs.isEmpty()) {
							empty.setVisibility(View.VISIBLE);
						}else{
							mListView.setVisibility(View.VISIBLE);
							MyJobListAdapter adapter = new MyJobListAdapter(
									getActivity());
							adapter.setJobLists(JobManagerTab03Fragment.this.jobs);
							mListView.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				break;

			default:
				break;
			}
		}
	};
}
