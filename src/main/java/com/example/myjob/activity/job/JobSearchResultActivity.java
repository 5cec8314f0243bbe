/*
 * Shows job search results in a pull-to-refresh list with four header buttons, and hands all
 * search state (page, gender, region, category, order, pull direction) to
 * JobSearchResultPresenter, which runs the request and calls back through the JobSearchResultView
 * methods here. onCreate seeds that state from the launching intent and starts the first search
 * and the region request. Each header button opens a fresh JobSearchPopupWindow. One shared item
 * listener reads which popup list was tapped, updates the presenter, restarts the search at page 1
 * and dismisses the popup. The activity keeps its own page counter in step with the presenter:
 * every new search resets it to 1, and pull-up advances it before the presenter gets it.
 */
package com.example.myjob.activity.job;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.JobSearchResultPresenter;
import com.example.myjob.activity.view.JobSearchPopupWindow;
import com.example.myjob.activity.view.JobSearchResultView;
import com.example.myjob.adapter.JobSearchResultAdapter;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.model.UserProxy;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 岗位搜索结果界面
 */
public class JobSearchResultActivity extends BaseActivity implements JobSearchResultView,
								View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private TextView stationBtn, sameCityBtn, latestPublishBtn, filteBtn;
    private PullToRefreshListView jobListView;
    private JobSearchResultPresenter presenter;
    private JobSearchPopupWindow jobSearchPopupWindow;
    private JobSearchResultAdapter jobSearchResultAdapter;
    private TextView emptyTextView;
    private LinearLayout topLayout;
    /**
     * Local page counter mirrored into the presenter; reset to 1 by every fresh search and by
     * initPageIndex, pre-incremented by onPullUpToRefresh.
     */
    private int pageIndex = 1;
    /**
     * Created during activity construction, so it runs its messages on the main thread; message 1
     * opens the station popup by simulating a tap on the station button.
     */
    private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 1 is acted on; any other code is ignored.
			if (msg.what == 1) {
				stationBtn.performClick();
			}
		}

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search_result_layout);
		mContext = this;
		mPageName = "岗位搜索";
		backActivity();
		stationBtn = (TextView) findViewById(R.id.all_station);
		sameCityBtn = (TextView) findViewById(R.id.same_city);
		latestPublishBtn = (TextView) findViewById(R.id.latest_publish);
		filteBtn = (TextView) findViewById(R.id.filte);
		jobListView = (PullToRefreshListView) findViewById(R.id.job_search_result_list);
		emptyTextView = (TextView) findViewById(R.id.empty_textview);
		// The layout's empty text shows in place of the list while it has no rows.
		jobListView.setEmptyView(emptyTextView);
		jobListView.setOnRefreshListener(this);
		// BOTH turns on pull-down and pull-up, which land in onPullDownToRefresh and
		// onPullUpToRefresh.
		jobListView.setMode(PullToRefreshBase.Mode.BOTH);
		topLayout = (LinearLayout) findViewById(R.id.topLayout);
		stationBtn.setOnClickListener(this);
		sameCityBtn.setOnClickListener(this);
		latestPublishBtn.setOnClickListener(this);
		filteBtn.setOnClickListener(this);
		jobListView.setOnItemClickListener(jobItemClickListener);
		presenter = new JobSearchResultPresenter(this, new StuinViewLoader(this),
								this);
		// The intent's category name feeds the presenter and, on the next line, the station button
		// label.
		presenter.initPresenter(getIntent().getStringExtra("categoryName"));
		stationBtn.setText(getIntent().getStringExtra("categoryName"));
		presenter.setPageIndex(1); // first request default is 1
		presenter.setGender(2); // 请求的性别，默认2
		// The stored region id is a string, so Integer.parseInt throws NumberFormatException if it
		// is not numeric.
		presenter.setRegionId(Integer.parseInt(
					UserProxy.getInstance().getRegionId("1"))); // default is
		// current city id
		presenter.setCategoryId(getIntent().getIntExtra("categoryId", 11) == 11
					? 0 : getIntent().getIntExtra("categoryId", 11)); // default is all station

		// A categoryId of 11, which is also the value used when the extra is absent, becomes 0 for
		// both category id and station position; any other id is passed through, e.g. 5 gives
		// category 5 and position 5.
		presenter.setStationSelectPosition(getIntent().getIntExtra("categoryId", 11) != 11 ?
					getIntent().getIntExtra("categoryId", 11) : 0); // default is all station

		presenter.setPullDown(true); // first is pull down from server

		// request service
		presenter.startSearchRequest();

		// The adapter is handed the presenter, and refreshView later tells it to redraw.
		jobSearchResultAdapter = new JobSearchResultAdapter(this, presenter);

		jobListView.setAdapter(jobSearchResultAdapter);
		// request same city
		presenter.startRegionAreaRequest();
		// no category given: open the station picker after a short delay
		if (getIntent().getIntExtra("categoryId", 11) == 11) {

			// The thread only posts message 1 with a 1000 ms delay; the click itself runs later on
			// the handler's thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg = mHandler.obtainMessage();
					msg.what = 1;
					mHandler.sendMessageDelayed(msg, 1000);
				}

			}).start();
	    }

    }

    @Override
    protected void onDestroy() {
		// Removing message 1 stops a pending delayed station-popup tap from firing after the
		// screen is gone.
		super.onDestroy();
		// The station picker's delayed opening is dropped with the screen.
		mHandler.removeMessages(1);
    }

    @Override
    public void refreshView() {
		// Redraws the list from the adapter once the presenter has new data.
		jobSearchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void initHeadView(String headTitle) {
		setHeadBarText(headTitle);
    }

    @Override
    public void refreshComplete() {
		// onComplete pull down or up
		jobListView.onRefreshComplete();

    }

    @Override
    public void initPageIndex() {
		// Resets the counter that the next pull-up increments from, so it then asks for page 2.
		pageIndex = 1;
    }

    @Override
    public void addHeadView() {

    }

    @Override
    public void removeHeadView() {

    }

    @Override
    public void emptyListView() {
		// The list's one empty view, the layout's empty text.
		jobListView.setEmptyView(emptyTextView);
    }

    /**
     * Job list taps: the list's positions run one ahead of the presenter's job items, so position
     * 1 opens the detail of item 0.
     */
    private android.widget.AdapterView.OnItemClickListener jobItemClickListener = new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			/** 岗位的点击事件 跳转到岗位详情 **/
			// 跳转到jobDetail
			presenter.loadJobDetailView(presenter.getJobItem(position-1).getJobId());

		}
    };

    /******************************** popupWindow Action Listener *****************************/
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
		// Each branch shows an up arrow and orange text on its button, builds a new popup from its
		// own layout, and restores the down arrow and gray text on dismiss. The new popup replaces
		// the field that popupItemClickListener dismisses through.
		switch (view.getId()) {
		case R.id.all_station:
			Drawable drawable = getResources().getDrawable(R.drawable.shangjiantou);
			// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
			// minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			stationBtn.setCompoundDrawables(null, null, drawable, null);
			stationBtn.setTextColor(getResources().getColor(R.color.orange_selected));
			jobSearchPopupWindow = new JobSearchPopupWindow(this, presenter,
							R.layout.job_stations_dialog_layout, popupItemClickListener);
			jobSearchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					Drawable drawable = getResources().getDrawable(R.drawable.xiajiantou);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					stationBtn.setCompoundDrawables(null, null, drawable, null);
					stationBtn.setTextColor(getResources().getColor(R.color.gray_black_gray));
				}
			});
			jobSearchPopupWindow.showAsDropDown(topLayout);
			break;
		case R.id.same_city:
			Drawable drawableCity = getResources().getDrawable(R.drawable.shangjiantou);
			drawableCity.setBounds(0, 0, drawableCity.getMinimumWidth(), drawableCity.getMinimumHeight());
			sameCityBtn.setCompoundDrawables(null, null, drawableCity, null);
			sameCityBtn.setTextColor(getResources().getColor(R.color.orange_selected));
			jobSearchPopupWindow = new JobSearchPopupWindow(this, presenter,
							R.layout.job_search_area_pop_layout, popupItemClickListener);
			jobSearchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					Drawable drawable = getResources().getDrawable(R.drawable.xiajiantou);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					sameCityBtn.setCompoundDrawables(null, null, drawable, null);
					sameCityBtn.setTextColor(getResources().getColor(R.color.gray_black_gray));
				}
			});
			jobSearchPopupWindow.showAsDropDown(topLayout);
			break;
		case R.id.latest_publish:
			Drawable drawableLatest = getResources().getDrawable(R.drawable.shangjiantou);
			drawableLatest.setBounds(0, 0, drawableLatest.getMinimumWidth(),
							drawableLatest.getMinimumHeight());
			latestPublishBtn.setCompoundDrawables(null, null, drawableLatest, null);
			latestPublishBtn.setTextColor(getResources().getColor(R.color.orange_selected));
			jobSearchPopupWindow = new JobSearchPopupWindow(this, presenter,
							R.layout.job_search_latest_publish_pop_layout, popupItemClickListener);
			jobSearchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					Drawable drawable = getResources().getDrawable(R.drawable.xiajiantou);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					latestPublishBtn.setCompoundDrawables(null, null, drawable, null);
					latestPublishBtn.setTextColor(getResources().getColor(R.color.gray_black_gray));
				}
			});
			jobSearchPopupWindow.showAsDropDown(topLayout);
			break;
		case R.id.filte:
			Drawable drawableFilter = getResources().getDrawable(R.drawable.shangjiantou);
			drawableFilter.setBounds(0, 0,
							drawableFilter.getMinimumWidth(),
							drawableFilter.getMinimumHeight());
			filteBtn.setCompoundDrawables(null, null, drawableFilter, null);
			filteBtn.setTextColor(getResources().getColor(R.color.orange_selected));
			jobSearchPopupWindow = new JobSearchPopupWindow(this, presenter,
							R.layout.job_search_filte_pop_layout, popupItemClickListener);
			jobSearchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					Drawable drawable = getResources().getDrawable(R.drawable.xiajiantou);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					filteBtn.setCompoundDrawables(null, null, drawable, null);
					filteBtn.setTextColor(getResources().getColor(R.color.gray_black_gray));
				}
			});
			jobSearchPopupWindow.showAsDropDown(topLayout);
			break;
		default:
			break;
		}
    }

    private android.widget.AdapterView.OnItemClickListener popupItemClickListener = new android.widget.AdapterView.OnItemClickListener() {

		/********
		 * popup when click after must pop window dismiss
		 */
		@SuppressWarnings("deprecation")
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			// The tapped list's id tells which popup the tap came from.
			switch (listView.getId()) {
			case R.id.job_stations_list:
				// request service jobList station change.
				presenter.setCategoryId(position);
				pageIndex = 1;
				presenter.setPageIndex(1);
				presenter.setPullDown(true);
				presenter.startSearchRequest();
				presenter.setStationSelectPosition(position);
				stationBtn.setText(presenter.getStationItem(position));
				// The presenter is reinitialised with the picked station name, the same call
				// onCreate makes with the intent's category name.
				presenter.initPresenter(presenter.getStationItem(position));
				jobSearchPopupWindow.dismiss();

				break;
			case R.id.job_search_area_list:
				// request service change
				presenter.setRegionId(presenter.getAreaItem(position).getAreaId());
				pageIndex = 1;
				presenter.setPageIndex(1);
				presenter.setPullDown(true);
				presenter.startSearchRequest();
				presenter.setRegionSelectPosition(position);
				sameCityBtn.setText(presenter.getAreaItem(position).getAreaName());
				jobSearchPopupWindow.dismiss();
				break;
			case R.id.job_latest_publish_list:
				// must request service
				if (position == 0) {
					presenter.setOrderById(1);
				} else if (position == 1) {
					presenter.setOrderById(3);
				}else if (position == 2) {
					presenter.setOrderById(2);
				}

				// Every ordering change starts again from page 1 as a pull-down request.
				pageIndex = 1;
				presenter.setPageIndex(1);
				presenter.setPullDown(true);
				presenter.startSearchRequest();
				presenter.setLatestPublishSelectPosition(position);
				latestPublishBtn.setText(presenter.getLatestPublishItem(position));
				jobSearchPopupWindow.dismiss();
				break;
			default:
				break;
			}
		}

    };

    /**
	 * 下拉刷新
	 **/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down reloads from the first page, and the pull-down flag marks it as a fresh load
		// rather than an append.
		pageIndex = 1;
		presenter.setPageIndex(1);
		presenter.setPullDown(true);
		// request service
		presenter.startSearchRequest();
    }

    /**
	 * 上拉加载更多
	 */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The loading labels are set again on every pull-up, before that page's request starts.
		ILoadingLayout loadingLayout = jobListView.getLoadingLayoutProxy();
			loadingLayout.setPullLabel("上拉加载...");
			loadingLayout.setReleaseLabel("放开以加载");
			loadingLayout.setRefreshingLabel("努力加载中...");
		// request next page
		presenter.setPageIndex(++pageIndex);
		presenter.setPullDown(false);
		// request service
		presenter.startSearchRequest();
		// Uses the presenter's last result length as it stands right after the request is started;
		// fewer than 10 rows, e.g. 7, shows the last-page toast, while exactly 10 does not.
		if (presenter.lastResultLength() == 0 || presenter.lastResultLength() < 10) {
			toastMessage("已加载至最后一页！");
		}

    }

}
