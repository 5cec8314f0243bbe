/*
 * Shows one job's attendance for the current day. It posts the job id and the current time to
 * company/job_sign_in_employee_list, and the reply passes through mHandler, which filters the
 * entries and fills the list and the sign-in and sign-out counters. getData reads jobId from the
 * fragment arguments and keeps them in bundle, which handleMessage later reads for the check flag.
 * The request runs when the view is created and again in every onResume, so a newly shown fragment
 * requests the data twice.
 */
package com.example.myjob.fragment.company;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.common.adapter.CompanyMemberManagerAttendanceItemAdapter;
import com.example.myjob.common.domin.Attendance;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyMemberManagerAttendanceFragment extends Fragment{

	private ListView mListView;
	private ProgressBar mProgressBar;
	private RelativeLayout empty;
	private TextView company_member_manager_attendance_check_in_people_count_txt;
	private TextView company_member_manager_attendance_check_out_people_count_txt;
	private TextView company_member_manager_attendance_currentDate;
	private Button company_member_manager_attendance_create_salary_list_btn;
	/**
	 * Holds the entries that pass the check filter; a new list replaces it on every usable reply.
	 */
	private List<Attendance> attendances;
	private int jobId;
	private Bundle bundle;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.company_member_manager_attendance_check_tab,container, false);
		mListView = (ListView) view.findViewById(R.id.manager_list_view);
		mProgressBar = (ProgressBar) view.findViewById(R.id.manager_list_pro);
		empty = (RelativeLayout) view.findViewById(R.id.empty_layout);
		company_member_manager_attendance_check_in_people_count_txt=(TextView) view.findViewById(R.id.company_member_manager_attendance_check_in_people_count_txt);
		company_member_manager_attendance_check_out_people_count_txt=(TextView) view.findViewById(R.id.company_member_manager_attendance_check_out_people_count_txt);
		company_member_manager_attendance_currentDate=(TextView) view.findViewById(R.id.company_member_manager_attendance_currentDate);
		company_member_manager_attendance_create_salary_list_btn=(Button) view.findViewById(R.id.company_member_manager_attendance_create_salary_list_btn);
	
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getData();
	}
	
	/**
	 * Refreshes the data each time the fragment returns to the foreground; on first display this
	 * follows the call in onViewCreated.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getData();
	}

	private void getData(){
		bundle = getArguments();
		// Bundle.getInt gives 0 when the key is absent.
		jobId=bundle.getInt("jobId");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("JobId", jobId);
		// The Z letter writes the zone as a numeric offset, such as +0800, after the milliseconds.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
	    params.put("Date",simpleDateFormat.format(new Date()));
		NetUtil.HttpPostData("company/job_sign_in_employee_list", params,
				new HttpAsyncCallback() {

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
	 
	/**
	 * Built without a looper argument, so it binds to the thread that constructs the fragment;
	 * handleMessage runs there and touches the views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The spinner is hidden for every reply, including failures.
			mProgressBar.setVisibility(RelativeLayout.GONE);
			// This is a boxed Long that the comparison with 1 below unboxes. getLong gives 0 for a
			// missing key, and 0 selects the confirmed-only branch.
			Long check = bundle.getLong("check");
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				// Only a reply for which Constant.dealResponse returns true is parsed; otherwise
				// the views keep their previous state.
				if (Constant.dealResponse(getActivity(), obj)) {
					try {
						JSONArray array = obj.getJSONArray("results");
						attendances = new ArrayList<Attendance>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = array.getJSONObject(i);
							Attendance at = Attendance.jsonToAttendance(obj1);
							// check == 1 keeps entries without a confirmed sign-in, otherwise only confirmed ones
							if(check==1){
								if(at.getTimeConfirmedSignedIn().isEmpty()){
									attendances.add(at);
								}
							}else{
								if(!at.getTimeConfirmedSignedIn().isEmpty()){
									attendances.add(at);
								}
							}
						}
						// When the filter keeps nothing, the counters and the date keep their
						// previous text. Otherwise both counters come from the first kept entry
						// alone.
						if (attendances.size() == 0) {
							empty.setVisibility(RelativeLayout.VISIBLE);
						} else {
							empty.setVisibility(RelativeLayout.GONE);
							company_member_manager_attendance_check_in_people_count_txt.setText(attendances.get(0).getTotalSignedIn().toString());
							company_member_manager_attendance_check_out_people_count_txt.setText(attendances.get(0).getTotalSignedOut().toString());
							SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
							company_member_manager_attendance_currentDate.setText(simpleDateFormat.format(new Date()));
							mListView.setVisibility(RelativeLayout.VISIBLE);
							// A new adapter is built for each reply, replacing the previous one on
							// the list.
							CompanyMemberManagerAttendanceItemAdapter adapter = new CompanyMemberManagerAttendanceItemAdapter(
									getActivity(),jobId,company_member_manager_attendance_check_in_people_count_txt,company_member_manager_attendance_check_out_people_count_txt);
							adapter.setAttendanceList(attendances);
							mListView.setAdapter(adapter);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			// For -1 the only effect is the spinner hiding done above.
			case -1:
				break;
			default:
				break;
			}
		}
	};
}
