/*
 * Hosts two swipeable pages in a ViewPager: a MsgItemFragment first and a MsgBoardFragment second,
 * supplied through MyFragmentPagerAdapter. onCreate sets the layout, registers the activity with
 * MyApplication, builds the header and then the pages. The page change listener reacts to no
 * events.
 */
package com.example.myjob.activity.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.example.myjob.R;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class MsgIndexActivity extends FragmentActivity {
	private ViewPager mpage;
	private ArrayList<Fragment> fragments;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_index);
		MyApplication.getInstance().addActivity(this);
		Head head=new Head(this, "消息");
		head.initHead(false);
		initView();
	}
	private void initView(){
		mpage=(ViewPager) findViewById(R.id.vPage);
		initPage();
	}
	private void initPage(){
		Fragment f1=new MsgItemFragment();
		Fragment f2=new MsgBoardFragment();
		fragments=new ArrayList<Fragment>();
		// The order of this list is the page order: index 0 is MsgItemFragment and index 1 is
		// MsgBoardFragment.
		fragments.add(f1);
		fragments.add(f2);
		// Extending FragmentActivity provides getSupportFragmentManager, which the support
		// Fragment pages need.
		mpage.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		mpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
}
