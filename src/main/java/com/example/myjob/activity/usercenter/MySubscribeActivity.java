/*
 * Shows jobs that match the user's subscription filters in a pull-to-refresh list that pages
 * through MySubscribePresenter. The presenter calls back refreshListView when rows arrive and
 * emptyListView when a page comes back empty. Pulling down reloads page 1, and pulling up requests
 * the next page; both start the request from a background thread. Filters chosen in
 * FilterSubscribeActivity are copied to the presenter, and the list is cleared and reloaded from
 * page 1. pageIndex mirrors the page last given to the presenter.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.job.JobDetailActivity;
import com.example.myjob.activity.presenter.MySubscribePresenter;
import com.example.myjob.activity.view.MySubscribeView;
import com.example.myjob.adapter.SearchMySubscribeAdapter;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MySubscribeActivity extends BaseActivity implements
		OnRefreshListener2, MySubscribeView {
	@ViewInject(R.id.my_subscribe_list)
	private PullToRefreshListView my_subscribe_list;

	@ViewInject(R.id.choose_subscribe)
	private ImageView choose_subscribe;

	/**
	 * These hold the last filter values returned by the filter screen and are copied to the
	 * presenter.
	 */
	String Categories;
	String Regions;
	String Terms;

	private MySubscribePresenter presenter;
	@ViewInject(R.id.empty_img)
	private LinearLayout empty_img;

	/**
	 * Starts at 1, goes up by one on each pull-up, and is reset to 1 on pull-down or a filter
	 * change.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	SearchMySubscribeAdapter searchMySubscribeAdapter;
	/**
	 * Set after a filter change so that the next refreshListView scrolls back to the top. It is
	 * cleared there.
	 */
	private boolean isfanhui = false;
	int OrderById = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_subscribe);
		// Fills the @ViewInject fields, so it must run before any of them is used below.
		ViewUtils.inject(this);
		backActivity();
		setHeadBarText("订阅");

		// With no rows, emptyListView shows the layout's empty_img in place of the list.
		choose_subscribe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySubscribeActivity.this,
						FilterSubscribeActivity.class);
				// Request code 100 is matched in onActivityResult, together with result code 101.
				startActivityForResult(intent, 100);
			}
		});

		// The second setOnItemClickListener call further down replaces this listener, since the
		// list keeps only one.
		my_subscribe_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(MySubscribeActivity.this,
								JobDetailActivity.class);
						intent.putExtra("jobId", presenter
								.getJobModelItem(position - 1).getJobId());
						startActivity(intent);
					}
				});

		my_subscribe_list.setOnRefreshListener(this);
		// BOTH enables pull-down and pull-up, which arrive as onPullDownToRefresh and
		// onPullUpToRefresh.
		my_subscribe_list.setMode(PullToRefreshBase.Mode.BOTH);
		init();

		my_subscribe_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MySubscribeActivity.this,
						JobDetailActivity.class);
				intent.putExtra("jobId",
						presenter.jobmodellist.get(position - 1).getJobId());
				startActivity(intent);
			}
		});

		// The listeners above only read presenter when they are triggered, so creating it after
		// them is enough.
		presenter = new MySubscribePresenter(this, this);
		// 更新选项参数
		presenter.setPageIndex(pageIndex);
		presenter.setPageSize(pageSize);
		presenter.setPullDown(true);
		searchMySubscribeAdapter = new SearchMySubscribeAdapter(this, presenter);
		my_subscribe_list.setAdapter(searchMySubscribeAdapter);
		presenter.startSearchRequest();
	}

	@Override
	public void refreshListView() {

		// This only hides the empty view. Showing it is left to emptyListView.
		if (presenter.getJobModelsCount() != 0) {
			empty_img.setVisibility(View.GONE);
		}
		if (isfanhui) {
			isfanhui = false;

			searchMySubscribeAdapter.notifyDataSetChanged();
			// After a filter change, the list jumps back to the first row.
			my_subscribe_list.getRefreshableView().setSelection(0);
		} else {
			searchMySubscribeAdapter.notifyDataSetChanged();

		}
		// Ends the pull indicator whether the refresh came from a pull or from code.
		refreshComplete();
	}

	@Override
	public void emptyListView() {
		// An empty reply with no rows at all means there are no results. An empty reply with rows
		// already loaded means paging has gone past the last page, so a toast is shown instead.
		if (presenter.getJobModelsCount() == 0) {
			empty_img.setVisibility(View.VISIBLE);
			refreshComplete();
		} else {
			toastMessage("已加载至最后一页！");
			refreshComplete();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		Log.i("xx", "onPullDownToRefresh");
		// The page-1 request starts from a new thread after a 200 ms pause rather than directly on
		// the UI thread.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(200);
					presenter.setPullDown(false);
					pageIndex = 1;
					presenter.setPageIndex(1);
					presenter.setPageSize(10);
					presenter.startSearchRequest();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	@Override
	public void refreshComplete() {
		my_subscribe_list.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		Log.i("xx", "onPullUpToRefresh");
		new Thread() {
			@Override
			public void run() {
				super.run();
				// The pre-increment sends the new value. From page 1 this requests page 2, and
				// pageIndex stays at 2 for the next pull-up.
				presenter.setPageIndex(++pageIndex);
				presenter.setPullDown(false);
				presenter.startSearchRequest();

			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only a result of 101 from the filter screen applies new filters. Any other result leaves
		// the list unchanged.
		if (requestCode == 100 && resultCode == 101) {
			{
				Regions = data.getStringExtra("Regions");
				Categories = data.getStringExtra("Categories");
				Terms = data.getStringExtra("TermIds");
				OrderById = data.getIntExtra("OrderById", 0);
				// 请求数据
				presenter.setPullDown(true);
				presenter.setRegions(Regions);
				presenter.setCategories(Categories);
				presenter.setTerms(Terms);
				presenter.setOrderById(OrderById);
				// The filters are sent with startUpdateSearchRequest here, and the page-1 search
				// follows 200 ms later.
				presenter.startUpdateSearchRequest();
				isfanhui = true;
				if (empty_img.getVisibility() == View.VISIBLE) {
					empty_img.setVisibility(View.GONE);
				}

				// Clearing the presenter's list and notifying the adapter removes the old results
				// at once, before the new ones arrive.
				presenter.setJobmodellistEmpty();
				searchMySubscribeAdapter.notifyDataSetChanged();
				// This Handler is created on the UI thread, so the delayed search starts there 200
				// ms later.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						presenter.setPullDown(true);
						pageIndex = 1;
						presenter.setPageIndex(1);
						presenter.setPageSize(10);
						presenter.startSearchRequest();

					}
				}, 200);
			}
		}

	}

	public void init() {

		// The (true, false) proxy sets the labels for the top, pull-down loading layout. The
		// (false, true) proxy below sets them for the bottom, pull-up layout.
		ILoadingLayout startLabels = my_subscribe_list.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = my_subscribe_list.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

	}
}
