/*
 * Loads the user's subscribed jobs in pages and holds the filter values for updating the
 * subscription. startSearchRequest posts a paged search whose result either replaces or extends
 * jobmodellist, depending on pullDown and the page index; the view then redraws and reads rows
 * through getJobModelsCount and getJobModelItem. Each page and filter setter copies its value into
 * its request object as well as its field, so it must be called before the matching request is
 * started.
 */
package com.example.myjob.activity.presenter;

import android.util.Log;

import com.example.myjob.activity.view.LoadingView;
import com.example.myjob.activity.view.MySubscribeView;
import com.example.myjob.common.Url;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.SearchSubscribeAPI;
import com.example.myjob.http.api.UpdateSearchSubscibeAPI;
import com.example.myjob.model.JobModel;

import java.util.ArrayList;
import java.util.List;

public class MySubscribePresenter implements StuinHttpPostAPI.RequestCallBack {
	/**
	 * Starts at 1 here, but the search request only receives a page index once setPageIndex is
	 * called.
	 */
	private int PageIndex = 1;

	private int PageSize;

	private int OrderById;

	private String Terms;

	private String Categories;

	private String Regions;

	private SearchSubscribeAPI searchSubscribeAPI;

	private UpdateSearchSubscibeAPI updateSearchSubscibeAPI;

	private MySubscribeView mySubscribeView;

	private LoadingView loadingView;

	/**
	 * Replaced by reference on a refresh or a first page, so any list obtained earlier becomes
	 * stale.
	 */
	public List<JobModel> jobmodellist;

	private boolean pullDown;

	public MySubscribePresenter(MySubscribeView mySubscribeView,
			LoadingView loadingview) {
		this.mySubscribeView = mySubscribeView;
		this.loadingView = loadingview;

		jobmodellist = new ArrayList<JobModel>();

		searchSubscribeAPI = new SearchSubscribeAPI(Url.mysubscribejob);
		updateSearchSubscibeAPI = new UpdateSearchSubscibeAPI(
				Url.USER_UPDATE_SEARCH_FILTER_V2);
	}

	public void startSearchRequest() {
		searchSubscribeAPI.asyncPostInvoke(this);
	}

	public void startUpdateSearchRequest() {
		updateSearchSubscibeAPI.asyncPostInvoke(this);
	}

	public boolean isPullDown() {
		return pullDown;
	}

	public void setPullDown(boolean pullDown) {
		this.pullDown = pullDown;
	}

	/**
	 * Any failure only ends the refresh indicator and leaves the current list unchanged.
	 */
	@Override
	public void onFailed(Exception ex, String errorMsg) {
		mySubscribeView.refreshComplete();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {

		// A successful subscription update needs no handling here.
		if (api == searchSubscribeAPI) {
			List<JobModel> list = (List<JobModel>) searchSubscribeAPI
					.lastResult();
			Log.i("xx", "size=" + list.size());
			// A pull-down replaces the list even when the result is empty, so the empty view never
			// shows old rows.
			if (pullDown) {

				if (list.size() == 0) {
					Log.i("xx", "1");
					this.jobmodellist = list;
					mySubscribeView.emptyListView();
				} else {
					Log.i("xx", "2");
					this.jobmodellist = list;

					mySubscribeView.refreshListView();

				}
			} else {

				// When loading more, an empty page keeps the existing rows; for example, if page 3
				// returns nothing, pages 1 and 2 remain.
				if (list.size() == 0) {

					mySubscribeView.emptyListView();

				} else {
					// Page 1 replaces the list, and later pages append to it; two pages of 10 give
					// 20 rows.
					if (getPageIndex() == 1) {
						this.jobmodellist = list;
						mySubscribeView.refreshListView();
						mySubscribeView.refreshComplete();

					} else {
						this.jobmodellist.addAll(list);
						mySubscribeView.refreshListView();
						mySubscribeView.refreshComplete();
					}
				}
			}

		}

	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
		searchSubscribeAPI.setPageIndex(pageIndex);
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		searchSubscribeAPI.setPageSize(pageSize);
		PageSize = pageSize;
	}

	public SearchSubscribeAPI getSearchSubscribeAPI() {
		return searchSubscribeAPI;
	}

	public int getJobModelsCount() {
		return this.jobmodellist.size();
	}

	public JobModel getJobModelItem(int position) {
		return jobmodellist.get(position);
	}

	public void setJobmodellistEmpty() {
		jobmodellist.clear();
	}

	public int getOrderById() {
		return OrderById;
	}

	public void setOrderById(int orderById) {
		OrderById = orderById;
		updateSearchSubscibeAPI.setOrderById(orderById);
	}

	public String getTerms() {
		return Terms;
	}

	public void setTerms(String terms) {
		Terms = terms;
		updateSearchSubscibeAPI.setTerms(terms);
	}

	public String getCategories() {
		return Categories;
	}

	public void setCategories(String categories) {
		Categories = categories;
		updateSearchSubscibeAPI.setCategories(categories);
	}

	public String getRegions() {
		return Regions;
	}

	public void setRegions(String regions) {
		Regions = regions;
		updateSearchSubscibeAPI.setRegions(regions);
	}
}
