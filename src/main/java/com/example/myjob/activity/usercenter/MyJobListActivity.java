/*
 * Hosts three job-application tab fragments under a radio-button tab bar titled "申请记录". initTab
 * builds the fragments in tab order, hands them to FragmentTabAdapter with the content container
 * and the radio group, and then checks the starting tab.
 */
package com.example.myjob.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.myjob.R;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.adapter.tab.FragmentTabAdapter;
import com.example.myjob.fragment.person.JobManagerTab01Fragment;
import com.example.myjob.fragment.person.JobManagerTab02Fragment;
import com.example.myjob.fragment.person.JobManagerTab03Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 投递管理 界面
 * 
 */
public class MyJobListActivity extends FragmentActivity {

	/**
	 * The order in this list (Tab01, Tab02, Tab03) is the order passed to the adapter alongside
	 * the radio group.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private RadioGroup mTabs;
	/** FragmentTabAdapter */
	private FragmentTabAdapter mFragmentTabAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_job_list);
		MyApplication.getInstance().addActivity(this); // 通过Application管理所有activity，用于退出应用
		Head head = new Head(this, "申请记录");
		head.initHead(true);
		initTab();
	}

	/**
	 * 初始化话按钮 和 fragment
	 */
	private void initTab() {
		mFragmentList.add(new JobManagerTab01Fragment());
		mFragmentList.add(new JobManagerTab02Fragment());
		mFragmentList.add(new JobManagerTab03Fragment());
		mTabs = (RadioGroup) findViewById(R.id.manager_job_tabs);
		mFragmentTabAdapter = new FragmentTabAdapter(this, mFragmentList,
				R.id.tab_content, mTabs);
		// The "defTab" extra must be the id of a RadioButton inside manager_job_tabs, and tab_rb_a
		// is used when it is absent. Any other id makes findViewById return null, and the
		// setChecked call then fails.
		int default_tab = getIntent()
				.getIntExtra("defTab", R.id.tab_rb_a);
		((RadioButton)mTabs.findViewById(default_tab)).setChecked(true);
		

	}

}
