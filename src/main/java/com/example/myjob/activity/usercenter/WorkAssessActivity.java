/*
 * Shows the user's work assessment screen: a header with avatar, full name and a rating shown both
 * as a number and on a star bar, above a three-page ViewPager of rating, rule and question
 * fragments. Three header views switch the pager to pages 0, 1 and 2. As the pager scrolls,
 * onPageScrolled slides an underline image across the tabs. The underline width comes from
 * initTabUnderline, which onCreate calls after the adapter and listener are set.
 */
package com.example.myjob.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.adapter.WorkAssessFragmentPagerAdapter;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.StuinImageLoader;
import com.example.myjob.common.Url;
import com.example.myjob.fragment.person.WorkQuestionFragment;
import com.example.myjob.fragment.person.WorkRatingFragment;
import com.example.myjob.fragment.person.WorkRuleFragment;
import com.example.myjob.model.UserProxy;

import java.util.ArrayList;
import java.util.List;

public class WorkAssessActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	private ViewPager tabPager;
	private WorkAssessFragmentPagerAdapter pagerAdapter;
	private List<Fragment> fragmentList;
	private ImageView tabLine;
	/**
	 * Width in pixels of one tab and of the underline, set to a third of the window width. It
	 * stays 0 until initTabUnderline runs.
	 */
	private int tabLineWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_assess_layout);
		setHeadBarText("工作评价");
		backActivity();		

		ImageView userAvatar = (ImageView) findViewById(R.id.user_img);
		tabPager = (ViewPager) findViewById(R.id.tab_pager);
		tabLine = (ImageView) findViewById(R.id.tab_underline);
		// The list order fixes the page index each header view jumps to in onClick.
		fragmentList = new ArrayList<Fragment>();
		
		//展示头像
		String photoUrl = LoginUtil.getProfilePhoto(this, "");
		if (photoUrl.startsWith("http://"))
			StuinImageLoader.loadHeadImage(photoUrl,userAvatar);
		else
			StuinImageLoader.loadHeadImage(Url.ROOT_URL + photoUrl, userAvatar);
		setText(UserProxy.getInstance().getFullName(""), R.id.user_name);
		// Both the text and the RatingBar use getRating(0), so a user with no rating shows 0 in
		// both places.
		setText(UserProxy.getInstance().getRating(0) + "",R.id.rating_num);
		RatingBar ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		ratingBar.setRating(UserProxy.getInstance().getRating(0));
		
		//fragmentTab
		fragmentList.add(new WorkRatingFragment());
		fragmentList.add(new WorkRuleFragment());
		fragmentList.add(new WorkQuestionFragment());
		pagerAdapter = new WorkAssessFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		tabPager.setAdapter(pagerAdapter);
		// This activity listens to the pager only to move the underline. The selected and
		// state-change callbacks are left empty.
		tabPager.setOnPageChangeListener(this);
		
		initTabUnderline();
		
		findViewById(R.id.work_detail).setOnClickListener(this);
		findViewById(R.id.work_rule).setOnClickListener(this);
		findViewById(R.id.work_question).setOnClickListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		// Page position plus the scroll fraction, times one tab width, gives the underline's left
		// edge. For example, on a 1080 px screen each tab is 360 px, so halfway from page 1 to
		// page 2 gives (1 + 0.5) * 360 = 540.
		layoutParams.leftMargin = (int) ((position + positionOffset) * tabLineWidth);
		tabLine.setLayoutParams(layoutParams);
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	private void initTabUnderline() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int windowWidth = outMetrics.widthPixels;		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		// Three tabs share the full width, so each gets windowWidth / 3. On a 1080 px window that
		// is 360 px, and the same value sets both the image width and the step used in
		// onPageScrolled.
		tabLineWidth = layoutParams.width = windowWidth / 3;
		tabLine.setLayoutParams(layoutParams);
	}

	@Override
	public void onClick(View v) {
		// Passing false to setCurrentItem jumps to the page without the smooth-scroll animation.
		// Clicks from any other view fall through the switch and do nothing.
		switch(v.getId()) {
				case R.id.work_detail:
					tabPager.setCurrentItem(0, false);
					break;
				case R.id.work_rule:
					tabPager.setCurrentItem(1, false);
					break;
				case R.id.work_question:
					tabPager.setCurrentItem(2, false);
					break;
		}
	}
}
