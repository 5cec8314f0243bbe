/*
 * A ViewPager adapter backed by the caller's fragment list. The list is kept by reference, so its
 * current size sets the page count and page i is its i-th fragment.
 */
package com.example.myjob.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 工作评价的分页: one page for each fragment of the list, in its order.
 */
public class WorkAssessFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragmentList;

	public WorkAssessFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions run from 0 to getCount() - 1; a position outside that range throws
		// IndexOutOfBoundsException from the list.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
