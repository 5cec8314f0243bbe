/*
 * A job-management screen with three fragment tabs, which FragmentTabAdapter switches through the
 * manager_job_tabs RadioGroup. The intent extras "postflag" and "type1" set how the back button
 * behaves and which tab is checked first. The activity registers itself with MyApplication when it
 * is created.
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
import com.example.myjob.fragment.company.JobManagerTab01Fragment;
import com.example.myjob.fragment.company.JobManagerTab02Fragment;
import com.example.myjob.fragment.company.JobManagerTab03Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位管理Activity
 */
public class JobManagerActivity extends FragmentActivity implements View.OnClickListener {

	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private RadioGroup mTabs;
	private FragmentTabAdapter mFragmentTabAdapter;
	/**
	 * When this is "1", pressing back also finishes the activity returned by getstepOne before
	 * leaving this screen.
	 */
	private String falg="0";
	private String type = "2";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			if (falg!=null&&falg.equals("1")) {
			
				// The stored activity may be null, and in that case only this screen is closed.
				Activity sub = MainApplication.getInstance().getstepOne();
				if (sub!=null) {
					sub.finish();
				}onBackPressed();
			}else{
				onBackPressed();
			}
			
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manger_job_tab);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "岗位管理");
		head.initHead(true);
		// The "0" defaults are replaced below by the intent extras; a missing key makes
		// Bundle.getString return null, which the null checks in onClick and initTab accept.
		falg = "0";
		type = "0";
		if (getIntent()!=null) {
			
			falg = getIntent().getExtras().getString("postflag");
			type = getIntent().getExtras().getString("type1");
		}
		
		initTab();
		head.getTitleBtn().setOnClickListener(this);

	}

	// 初始化Tab
	private void initTab() {
		mFragmentList.add(new JobManagerTab01Fragment());
		mFragmentList.add(new JobManagerTab02Fragment());
		mFragmentList.add(new JobManagerTab03Fragment());
		mTabs = (RadioGroup) findViewById(R.id.manager_job_tabs);
		mFragmentTabAdapter = new FragmentTabAdapter(this, mFragmentList,
				R.id.tab_content, mTabs);
		// A type of "1" checks tab_rb_a and "30" checks tab_rb_b. Any other value, null included,
		// checks the tab named by the int extra "defTab", which defaults to tab_rb_b.
		if (type!=null&&type.equals("1")) {
			
			((RadioButton) (mTabs.findViewById(R.id.tab_rb_a))).setChecked(true);
		}else if (type!=null&&type.equals("30")) {
			((RadioButton) (mTabs.findViewById(R.id.tab_rb_b))).setChecked(true);
			
		}else{
			((RadioButton) (mTabs.findViewById(getIntent().getIntExtra("defTab",
					R.id.tab_rb_b)))).setChecked(true);
			
		}
		
	
	}
	
}
