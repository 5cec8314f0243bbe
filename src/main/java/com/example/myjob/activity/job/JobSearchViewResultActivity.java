/*
 * Runs a job search screen whose four filter buttons each open a drop-down popup, and whose
 * pull-to-refresh list pages through the results. Every search and filter change goes through the
 * presenter: the screen sets its fields, such as title, region, order, category and page, then
 * calls startSearchRequest. The presenter calls back through the JobSearchResultView methods to
 * redraw the list, end the refresh animation or toggle the no-result layout. The local pageIndex
 * mirrors the page sent to the presenter, so each reset to page 1 must set both.
 */
package com.example.myjob.activity.job;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnCloseListener;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.JobSearchResultPresenter;
import com.example.myjob.activity.view.JobSearchPopupWindow;
import com.example.myjob.activity.view.JobSearchResultView;
import com.example.myjob.adapter.JobSearchResultAdapter;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;
import com.example.myjob.model.UserProxy;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 搜索工作名称页面
 * 
 */
public class JobSearchViewResultActivity extends BaseActivity implements
		OnCloseListener, OnQueryTextListener, JobSearchResultView,
		OnClickListener, OnRefreshListener2 {
	private TextView stationBtn, sameCityBtn, latestPublishBtn, filteBtn,
			emptyTextView;
	private PullToRefreshListView jobListView;
	private SearchView jobSearchView;
	private LinearLayout topLayout;
	private JobSearchPopupWindow jobSearchPopupWindow;
	private JobSearchResultAdapter jobSearchResultAdapter;
	private JobSearchResultPresenter presenter;
	private RelativeLayout noResultView;
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search_view_result_layout);
		mContext = this;
		mPageName = "搜索工作名称页面";
		backActivity();
		stationBtn = (TextView) findViewById(R.id.all_station);
		sameCityBtn = (TextView) findViewById(R.id.same_city);
		latestPublishBtn = (TextView) findViewById(R.id.latest_publish);
		filteBtn = (TextView) findViewById(R.id.filte);
		topLayout = (LinearLayout) findViewById(R.id.topLayout);
		jobListView = (PullToRefreshListView) findViewById(R.id.job_search_result_list);
		emptyTextView = (TextView) findViewById(R.id.empty_textview);
		noResultView = (RelativeLayout) findViewById(R.id.no_result_view);
		// BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
		// onPullUpToRefresh through the listener set next.
		jobListView.setMode(Mode.BOTH);
		jobListView.setOnRefreshListener(this);

		stationBtn.setOnClickListener(this);
		sameCityBtn.setOnClickListener(this);
		latestPublishBtn.setOnClickListener(this);
		filteBtn.setOnClickListener(this);
		jobListView.setOnItemClickListener(jobItemClickListener);

		jobSearchView = (SearchView) findViewById(R.id.job_search_view);
		jobSearchView.setIconifiedByDefault(true);
		// Expands the view right away, so the query field is open even though it is iconified by
		// default.
		jobSearchView.onActionViewExpanded();
		jobSearchView.setOnCloseListener(this);
		jobSearchView.setOnQueryTextListener(this);
		removeHeadView();
		// 弹出软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(jobSearchView, InputMethodManager.SHOW_FORCED);
		// toggleSoftInput flips the keyboard state, so it is called once here after the
		// showSoftInput request.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		// The activity is passed as the view, so the presenter's results come back through
		// refreshView, refreshComplete and the head-view methods below.
		presenter = new JobSearchResultPresenter(this, new StuinViewLoader(this),
				this);
		presenter.setPageIndex(1);// 从第一页开始
		// parseInt throws NumberFormatException if the stored region id is not numeric.
		presenter.setRegionId(Integer.parseInt(UserProxy.getInstance()
				.getRegionId("1")));
		// All filters are set before the first request, so every later search sends a value for
		// each of them.
		presenter.setGender(-1);
		presenter.setOrderById(-1);
		presenter.setCategoryId(-1);
		presenter.setTermId(-1);
		presenter.startRegionAreaRequest();
		// The adapter reads its rows from the presenter, so refreshView only needs
		// notifyDataSetChanged after the presenter's data changes.
		jobSearchResultAdapter = new JobSearchResultAdapter(this, presenter);
		jobListView.setAdapter(jobSearchResultAdapter);
	}

	private OnItemClickListener jobItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions include the pull-to-refresh header row, so the first job is at
			// position 1 and maps to presenter index 0.
			presenter.loadJobDetailView(presenter.getJobItem(position - 1)
					.getJobId());
		}
	};

	// SearchView函数
	@Override
	public boolean onClose() {
		// Returning false lets SearchView run its default close action of clearing and collapsing.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// A submitted query resets the job list and restarts from page 1 in pull-down mode, so
		// results from the old query are not paged onward.
		presenter.initJobs();
		presenter.setJobTitle(query);
		presenter.setPageIndex(pageIndex = 1);
		presenter.setPullDown(true);
		presenter.startSearchRequest();
		Util.hideSoftInput(jobSearchView, this);
		// True tells SearchView the submit was handled here.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	// JobSearchResultView函数
	@Override
	public void refreshView() {
		jobSearchResultAdapter.notifyDataSetChanged();
	}

	@Override
	public void initHeadView(String headTitle) {

	}

	@Override
	public void refreshComplete() {
		jobListView.onRefreshComplete();
	}

	@Override
	public void initPageIndex() {
		// Resets only the local counter; the presenter's page is set separately on the next
		// request.
		pageIndex=1;
	}

	@Override
	public void addHeadView() {
		// Shows the no-result layout.
		noResultView.setVisibility(View.VISIBLE);
	}

	@Override
	public void removeHeadView() {
		noResultView.setVisibility(View.GONE);
	}

	@Override
	public void emptyListView() {
		// From now on the list shows emptyTextView whenever the adapter has no rows.
		jobListView.setEmptyView(emptyTextView);
	}

	/**
	 * One listener serves all popups and picks the filter by the id of the clicked list; clicks
	 * from any other list do nothing.
	 */
	private OnItemClickListener popupItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (parent.getId()) {
			case R.id.job_stations_list:
				// The row position itself is sent as the category id, so row 0 gives category 0.
				presenter.setCategoryId(position);
				presenter.setPageIndex(pageIndex = 1);// 从第一页开始
				presenter.setPullDown(true);
				presenter.startSearchRequest();
				// The selection is stored on the presenter, which every new popup is given.
				presenter.setStationSelectPosition(position);
				stationBtn.setText(presenter.getStationItem(position));
				jobSearchPopupWindow.dismiss();
				break;
			case R.id.job_search_area_list:
				// The chosen row's district, or the whole city for row 0.
				presenter.setRegionId(presenter.getAreaItem(position).getAreaId());
				presenter.setPageIndex(pageIndex = 1);// 从第一页开始
				presenter.setPullDown(true);
				presenter.startSearchRequest();
				presenter.setRegionSelectPosition(position);
				sameCityBtn.setText(presenter.getAreaItem(position)
						.getAreaName());
				jobSearchPopupWindow.dismiss();
				break;
			case R.id.job_latest_publish_list:
				// Rows 最新发布/人气优先/工资最高 are order ids 1/3/2, as on the category screen. The
				// initial -1 means no ordering was chosen.
				presenter.setOrderById(new int[]{1, 3, 2}[position]);
				presenter.setPageIndex(pageIndex = 1);// 从第一页开始
				presenter.setPullDown(true);
				presenter.startSearchRequest();
				presenter.setLatestPublishSelectPosition(position);
				latestPublishBtn.setText(presenter
						.getLatestPublishItem(position));
				jobSearchPopupWindow.dismiss();
			// With no break above, control falls into default, which only breaks.
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each button case does the same steps: up arrow and orange text, a new popup built from
		// its own layout, and a dismiss listener that restores the down arrow and gray text.
		case R.id.all_station:
			Drawable drawable = getResources().getDrawable(
					R.drawable.shangjiantou);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set first or
			// the arrow would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			stationBtn.setCompoundDrawables(null, null, drawable, null);
			stationBtn.setTextColor(getResources().getColor(
					R.color.orange_selected));
			// A new popup replaces the field on each click; the item listener above dismisses it
			// after a selection.
			jobSearchPopupWindow = new JobSearchPopupWindow(JobSearchViewResultActivity.this,
					presenter, R.layout.job_stations_dialog_layout,
					popupItemClickListener);
			jobSearchPopupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					Drawable drawable = getResources().getDrawable(
							R.drawable.xiajiantou);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					stationBtn.setCompoundDrawables(null, null, drawable, null);
					stationBtn.setTextColor(getResources().getColor(
							R.color.gray_black_gray));
				}
			});
			// The popup opens just below the top bar.
			jobSearchPopupWindow.showAsDropDown(topLayout);
			break;
		case R.id.same_city:
			Drawable drawable2 = getResources().getDrawable(
					R.drawable.shangjiantou);
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
					drawable2.getMinimumHeight());
			sameCityBtn.setCompoundDrawables(null, null, drawable2, null);
			sameCityBtn.setTextColor(getResources().getColor(
					R.color.orange_selected));
			jobSearchPopupWindow = new JobSearchPopupWindow(JobSearchViewResultActivity.this,
					presenter, R.layout.job_search_area_pop_layout,
					popupItemClickListener);
			jobSearchPopupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					Drawable drawable = getResources().getDrawable(
							R.drawable.xiajiantou);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					sameCityBtn.setCompoundDrawables(null, null, drawable, null);
					sameCityBtn.setTextColor(getResources().getColor(
							R.color.gray_black_gray));
				}
			});
			jobSearchPopupWindow.showAsDropDown(topLayout);
			break;
		case R.id.latest_publish:
			Drawable drawable3 = getResources().getDrawable(
					R.drawable.shangjiantou);
			drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
					drawable3.getMinimumHeight());
			latestPublishBtn.setCompoundDrawables(null, null, drawable3, null);
			latestPublishBtn.setTextColor(getResources().getColor(
					R.color.orange_selected));
			jobSearchPopupWindow = new JobSearchPopupWindow(JobSearchViewResultActivity.this,
					presenter, R.layout.job_search_latest_publish_pop_layout,
					popupItemClickListener);
			jobSearchPopupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					Drawable drawable = getResources().getDrawable(
							R.drawable.xiajiantou);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					latestPublishBtn.setCompoundDrawables(null, null, drawable,
							null);
					latestPublishBtn.setTextColor(getResources().getColor(
							R.color.gray_black_gray));
				}
			});
			jobSearchPopupWindow.showAsDropDown(topLayout);
			break;
		case R.id.filte:
			Drawable drawable4 = getResources().getDrawable(
					R.drawable.shangjiantou);
			drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
					drawable4.getMinimumHeight());
			filteBtn.setCompoundDrawables(null, null, drawable4, null);
			filteBtn.setTextColor(getResources().getColor(
					R.color.orange_selected));
			jobSearchPopupWindow = new JobSearchPopupWindow(JobSearchViewResultActivity.this,
					presenter, R.layout.job_search_filte_pop_layout,
					popupItemClickListener);
			jobSearchPopupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					Drawable drawable = getResources().getDrawable(
							R.drawable.xiajiantou);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					filteBtn.setCompoundDrawables(null, null, drawable, null);
					filteBtn.setTextColor(getResources().getColor(
							R.color.gray_black_gray));
				}
			});
			jobSearchPopupWindow.showAsDropDown(topLayout);
			break;

		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 下拉
		pageIndex = 1;
		presenter.setPullDown(true);
		presenter.setPageIndex(1);
		presenter.startSearchRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上拉
		ILoadingLayout loadingLayout = jobListView.getLoadingLayoutProxy();
		loadingLayout.setPullLabel("上拉加载...");
		loadingLayout.setReleaseLabel("放开以加载");
		loadingLayout.setRefreshingLabel("努力加载中...");
		// Pre-increment sends the next page: from 1 the request asks for page 2.
		presenter.setPageIndex(++pageIndex);
		presenter.setPullDown(false);
		presenter.startSearchRequest();
		// A last result length below 10, for example 7 or 0, shows the last-page toast; 10 or more
		// shows nothing.
		if(presenter.lastResultLength()==0 || presenter.lastResultLength()<10){
			toastMessage("已加载至最后一页！");
		}
	}
}
