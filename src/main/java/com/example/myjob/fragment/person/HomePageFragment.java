/*
 * Builds the job-seeking home page. It holds a banner pager sized to the screen width, category
 * buttons, a region label and a recommended-job list, all driven by a HomeFragPresenter that calls
 * back through the HomeFragmengView methods. Views and adapters are wired once in
 * onActivityCreated. Each onStart sets the region id on the presenter, requests recommendations
 * and banners, and starts the banner roll; onStop stops it. Choosing a region returns through
 * onActivityResult with request code 70, which updates the label and reloads only the
 * recommendations.
 */
package com.example.myjob.fragment.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseFragment;
import com.example.myjob.activity.presenter.HomeFragPresenter;
import com.example.myjob.activity.view.HomeFragmengView;
import com.example.myjob.adapter.RecommendJobAdapter;
import com.example.myjob.adapter.TopBannerPagerAdapter;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.location.RootRegionActivity;
import com.example.myjob.model.UserProxy;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener, HomeFragmengView, AdapterView.OnItemClickListener
{
	/**
	 * Created in initView and passed to both adapters. onActivityCreated runs before onStart, so
	 * the presenter exists when onStart, onStop and the click handlers use it.
	 */
	private HomeFragPresenter presenter;
	private TopBannerPagerAdapter topAdapter;
	private RecommendJobAdapter recommendJobAdapter;

	private ViewPager topViewPager;

	private ScrollView scrollView;

	/**
	 * Kept between onCreateView calls, so the same view tree is returned instead of being inflated
	 * again.
	 */
	private View rootView;

	/**
	 * Screen width in pixels. It is read in onActivityCreated just before initView sizes the
	 * banner with it.
	 */
	private int windowWidth;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.index_job, container, false);
		}
		// A reused root may still be attached to an earlier container. Android throws if a view
		// that already has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
		{
			parent.removeView(rootView);
		}
		return rootView;

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// widthPixels is the full display width, so the banner below spans the screen.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		windowWidth = outMetrics.widthPixels;

		initView();
	}
	
	private void initView()
	{
		// All category buttons, the search button and the region label are routed to onClick in
		// this fragment.
		findViewById(R.id.paidanBtn).setOnClickListener(this);
		findViewById(R.id.cuxiaoBtn).setOnClickListener(this);
		findViewById(R.id.liyiBtn).setOnClickListener(this);
		findViewById(R.id.jiajiaoBtn).setOnClickListener(this);
		findViewById(R.id.fuwuyuanBtn).setOnClickListener(this);
		findViewById(R.id.huawuyuanBtn).setOnClickListener(this);
		findViewById(R.id.shixiBtn).setOnClickListener(this);
		findViewById(R.id.moreBtn).setOnClickListener(this);
		findViewById(R.id.searchViewBtn).setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.home_page_scroll_view);
		TextView regionName = (TextView) findViewById(R.id.region_name);
		ListView recommend_job_list = (ListView) findViewById(R.id.recommend_job_list);
		topViewPager = (ViewPager) findViewById(R.id.vp);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topViewPager.getLayoutParams();
		layoutParams.width = windowWidth;
		// Keeps the banner at a 640:236 aspect; e.g. a 1080 px width gives 1080*236/640 = 398 px.
		layoutParams.height = windowWidth * 236 / 640;
		topViewPager.setLayoutParams(layoutParams);

		regionName.setText(UserProxy.getInstance().getRegionName("宁波"));
		regionName.setOnClickListener(this);
		// Built after the views are found, since both adapters created below take the presenter.
		presenter = new HomeFragPresenter(this, this, new StuinViewLoader(getActivity()));
		topAdapter = new TopBannerPagerAdapter(getActivity(), presenter);
		topViewPager.setAdapter(topAdapter);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(topViewPager);
		// With snap set, the indicator jumps between dots on page change instead of following the
		// scroll.
		indicator.setSnap(true);

		recommendJobAdapter = new RecommendJobAdapter(getActivity(), presenter);
		recommend_job_list.setAdapter(recommendJobAdapter);
		recommend_job_list.setOnItemClickListener(this);
	}
	
	/**
	 * Resolves the region id, then starts both requests. An empty stored id is replaced by 1, both
	 * on the presenter and in UserProxy, so later reads return it.
	 */
	private void presenterStartNetRequestInvoke()
	{
		
		String regionId = UserProxy.getInstance().getRegionId("1");
		
		System.out.println("============"+regionId+"=========="+UserProxy.getInstance().getRegionName("1")+"=======");
		
		if (TextUtils.isEmpty(regionId))
		{
			presenter.setRegionId(1);
			UserProxy.getInstance().setRegionId("1");
		}
		else
		{
			// The stored id is parsed as an integer; for example "5" sets region 5 on the
			// presenter.
			presenter.setRegionId(Integer.parseInt(UserProxy.getInstance().getRegionId("1")));
		}
		
		
		presenter.startRecommendJobRequest();
		presenter.startTopBannerRequest();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Runs on every start, so coming back to this page reloads the recommendations and
		// banners.
		presenterStartNetRequestInvoke();
		presenter.startTopPagerViewRoll();

	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Stops the banner roll started in onStart while the fragment is not started.
		presenter.stopTopPagerViewRoll();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.region_name:
		{
			Intent intent = new Intent(getActivity(), RootRegionActivity.class);
			// Request code 70 is matched in onActivityResult to apply the region that was picked.
			startActivityForResult(intent, 70);
			break;
		}
		case R.id.searchViewBtn:
			presenter.displayHeadSearchResultView();
			break;
		case R.id.paidanBtn:
			// Each category passes a numeric id with its label. The ids run from 1 to 7, and the
			// more button uses 11.
			presenter.displaySearchResultView(1, "派单");
			break;
		case R.id.cuxiaoBtn:
			presenter.displaySearchResultView(2, "促销");
			break;
		case R.id.liyiBtn:
			presenter.displaySearchResultView(3, "礼仪");
			break;
		case R.id.jiajiaoBtn:
			presenter.displaySearchResultView(4, "家教");
			break;
		case R.id.fuwuyuanBtn:
			presenter.displaySearchResultView(5, "服务员");
			break;
		case R.id.huawuyuanBtn:
			presenter.displaySearchResultView(6, "话务员");
			break;
		case R.id.shixiBtn:
			presenter.displaySearchResultView(7, "实习");
			break;
		case R.id.moreBtn:
			presenter.displaySearchResultView(11, "更多");
			break;
		}
	}

	@Override
	public void refreshTopView()
	{
		topAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void refreshListView()
	{
		recommendJobAdapter.notifyDataSetChanged();
	}

	@Override
	public void scrollPageToTop()
	{
		scrollView.smoothScrollTo(0, 0);
	}
	
	@Override
	public void showEmptyView(boolean dateEmpty)
	{
		// The presenter sets the empty view with this flag: visible when true, gone when false.
		if (dateEmpty)
		{
			findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
		
		}
		else
		{
			findViewById(R.id.empty_view).setVisibility(View.GONE);
		}
	}

	@Override
	public void showBannerLoading()
	{
		findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
	}

	@Override
	public void dismissBannerLoading()
	{
		// Any exception from the lookup or the visibility change is swallowed, so this call never
		// throws back to the presenter.
		try
		{
			findViewById(R.id.progressBar1).setVisibility(View.GONE);
		}
		catch (Exception e)
		{
			// ignored
		}
	}
	
	@Override
	public void viewpagerRoll(int currentItem)
	{
		// Moves the banner pager to the page index given.
		topViewPager.setCurrentItem(currentItem);
	}

	@Override
	public ViewPager getViewPager()
	{
		return topViewPager;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes the recommendation list, and that item's job id opens the detail view.
		presenter.displayJobDetailView(presenter.getRecommendItem(position).getJobId());
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the region picker's result is handled, and only with RESULT_OK; otherwise the
        // region and the list stay as they were.
        if (requestCode == 70) {
            if (resultCode ==  getActivity().RESULT_OK) {
                setText(UserProxy.getInstance().getRegionName(""), R.id.region_name);

                int regionId = 0;
                // An empty stored id maps to region 0 here, while onStart stores and uses 1.
                if (TextUtils.isEmpty(UserProxy.getInstance().getRegionId(""))) {
                    regionId = 0;
                } else {
                    regionId = Integer.parseInt(UserProxy.getInstance().getRegionId(""));
                }
                presenter.setRegionId(regionId);
                // Only the recommendations are reloaded; the banners keep their current content.
                presenter.startRecommendJobRequest();
            }
        }

    }
}
