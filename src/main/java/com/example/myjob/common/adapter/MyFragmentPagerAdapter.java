/*
 * A message pager adapter that adds nothing to WorkAssessFragmentPagerAdapter except narrowing the
 * list parameter to ArrayList; page i is fragment i.
 */
package com.example.myjob.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.myjob.adapter.WorkAssessFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 消息的分页: the same one-page-a-fragment adapter as the work assessment's.
 */
public class MyFragmentPagerAdapter extends WorkAssessFragmentPagerAdapter {

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		super(fm, fragmentList);
	}
}
