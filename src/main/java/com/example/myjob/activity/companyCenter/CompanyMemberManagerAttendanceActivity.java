/*
 * Hosts the check-in and check-out attendance lists for one job as two tabs. onCreate reads
 * postflag, type1 and jobId from the intent. initTab then builds two
 * CompanyMemberManagerAttendanceFragment instances that differ only in their check argument. It
 * hands them, along with the RadioGroup, to FragmentTabAdapter, which swaps them into the content
 * frame. The back button can also close an activity held by MainApplication.
 */
package com.example.myjob.activity.companyCenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.myjob.MainApplication;
import com.example.myjob.R;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.adapter.tab.FragmentTabAdapter;
import com.example.myjob.fragment.company.CompanyMemberManagerAttendanceFragment;

import java.util.ArrayList;
import java.util.List;

public class CompanyMemberManagerAttendanceActivity extends FragmentActivity
		implements View.OnClickListener {

	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private RadioGroup mTabs;
	private FragmentTabAdapter mFragmentTabAdapter;

	private int jobId;
	/**
	 * These defaults are reset in onCreate and then replaced by the extras, and getString gives
	 * null for a missing key, hence the null checks later.
	 */
	private String flag = "0";
	private String type="2";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_member_manager_attendance);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "考勤打卡");
		head.initHead(true);
		flag="0";
		type="0";
		if (getIntent() != null) {
			flag = getIntent().getExtras().getString("postflag");
			type = getIntent().getExtras().getString("type1");
			// A missing jobId reads as 0, and that value is passed to both fragments.
			jobId = getIntent().getExtras().getInt("jobId");
		}
		
		initTab();

		head.getTitleBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			// When postflag is "1", the activity stored as step one in MainApplication is finished
			// too, so going back does not return to it.
			if (flag != null && flag.equals("1")) {
				Activity activity = MainApplication
						.getInstance().getstepOne();
				if (activity != null) {
					activity.finish();
				}
				this.onBackPressed();
			} else {
				this.onBackPressed();
			}
			break;
		default:
			break;
		}
	}
	private void initTab() {

		// check = 1：签到，check = 0：签退
		Bundle bundle = new Bundle();
		bundle.putInt("jobId", jobId);
		// The check value is stored as a long, so the fragment has to read it with getLong.
		bundle.putLong("check", 1l);
		CompanyMemberManagerAttendanceFragment frag1 = new CompanyMemberManagerAttendanceFragment();
		frag1.setArguments(bundle);

		Bundle bundle2 = new Bundle();
		bundle2.putInt("jobId", jobId);
		bundle2.putLong("check", 0l);
		CompanyMemberManagerAttendanceFragment frag2 = new CompanyMemberManagerAttendanceFragment();
		frag2.setArguments(bundle2);

		// The check-in fragment goes first and the check-out fragment second in the list given to
		// the adapter.
		mFragmentList.add(frag1);
		mFragmentList.add(frag2);

		mTabs = (RadioGroup) findViewById(R.id.company_member_manager_attendance_rg);

		mFragmentTabAdapter = new FragmentTabAdapter(this, mFragmentList, R.id.company_member_manager_attendance_tab_content_fl, mTabs);

		// A type1 of "1" opens on the check-in tab. Otherwise the defTab extra gives the radio
		// button id to check, falling back to the check-out button.
		if (type != null && type.equals("1")) {
			RadioButton rbu = (RadioButton) mTabs.findViewById(R.id.company_member_manager_attendance_check_in_rb);
	        rbu.setChecked(true);
		} else {
			RadioButton rbu = (RadioButton) mTabs.findViewById(getIntent().getIntExtra("defTab", R.id.company_member_manager_attendance_check_out_rb));
	        rbu.setChecked(true);
		}
	}

}
