/*
 * Backs the home fragment. It loads today's recommended jobs by POST and the top banners by GET,
 * and keeps both lists so the fragment's adapters can read them by count and index. It also
 * scrolls the banner pager on its own: a single-thread scheduler moves currentItem on every 4
 * seconds and signals a Handler, which asks the view to scroll on the Handler's thread. Set the
 * region ID before the requests so both carry it, and start the roll before stopping it.
 */
package com.example.myjob.activity.presenter;

import android.os.Handler;
import android.os.Message;

import com.example.myjob.activity.view.HomeFragmengView;
import com.example.myjob.activity.view.LoadingView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.common.domin.IndexImages;
import com.example.myjob.http.StuinHttpGetAPI;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.TodayRecommendPostAPI;
import com.example.myjob.http.api.TopBannerAPI;
import com.example.myjob.model.JobModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页Frag的Presenter类
 */
public class HomeFragPresenter implements StuinHttpPostAPI.RequestCallBack,StuinHttpGetAPI.GetRequestCallBack{
	
	/**
	 * Index of the banner page to show. ScrollTask advances it and the Handler reads it.
	 */
	private int currentItem = 0;
	/**
	 * Size of the last recommendation result. It is 0 before any result arrives and after an empty
	 * one.
	 */
	private int dateSize;//今日推荐岗位数据的大小
	
	/**
	 * Bound to the thread that builds the presenter. Each empty message scrolls the pager to
	 * currentItem.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			view.viewpagerRoll(currentItem);
		}
	};
	private ScheduledExecutorService scheduledExecutorService;
	private LoadingView loadingView;//加载框视图
	private HomeFragmengView view;//Frag的View视图
	private ViewLoader loader;//页面跳转加载类
	
	private TodayRecommendPostAPI recommendAPI;//今日推荐岗位的数据
	private TopBannerAPI bannerAPI;//头部广告上条数据
	private List<JobModel> recommendJobs;//今日推荐岗位数据
	private List<IndexImages> banners;//头部上条广告数据
	
	public HomeFragPresenter(LoadingView loadingView,HomeFragmengView view,ViewLoader loader){
		this.loadingView = loadingView;
		this.view = view;
		this.loader = loader;
		this.recommendAPI = new TodayRecommendPostAPI();
		this.bannerAPI = new TopBannerAPI();
		this.recommendJobs = new ArrayList<JobModel>();
		this.banners = new ArrayList<IndexImages>();
	}
	
	/**
	 * 首先获取网路请求数据回来，在Fragment显示
	 */
	public void startRecommendJobRequest(){
		// The full loading view appears only while no jobs are shown, for example on the first
		// load or after an empty result. A refresh that already has data keeps the list visible.
		if(dateSize == 0){
			loadingView.showLoadingView();
		}
		view.showEmptyView(false);//请求中不显示空布局界面
		recommendAPI.asyncPostInvoke(this);
	}
	
	/**
	 * 请求顶部推荐广告请求
	 */
	public void startTopBannerRequest(){
		view.showBannerLoading();
		bannerAPI.asyncGetInvoke(this);
	}

	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {
		
		if(api == recommendAPI){
			loadingView.dismissLoadingView();
			
			// The list is replaced rather than merged, and the view is then refreshed and scrolled
			// to the top.
			recommendJobs = recommendAPI.lastResult();//获取数据
			dateSize = recommendJobs.size();
			if(recommendJobs.size() == 0)
				view.showEmptyView(true);//显示空布局界面
			else{
				view.showEmptyView(false);
			}
			view.refreshListView();//通知刷新列表，显示数据
			view.scrollPageToTop();
		}		
	}
	
	@Override
	public void onFailed(Exception ex, String errorMsg) {
		// A failure only hides the loading view. The previous list stays, and the empty layout
		// stays hidden because the request start turned it off.
		loadingView.dismissLoadingView();//取消显示加载界面		
	}
	
	/**
	 * 打开招聘界面
	 * @param categoryId
	 * @param categoryName
	 */
	public void displaySearchResultView(int categoryId,String categoryName){
		loader.loadJobSearchView(categoryId,categoryName);
	}
	
	/**
	 * 打开头部的招聘搜索界面
	 */
	public void displayHeadSearchResultView(){
		loader.loadJobHeadSearchView();
	}
	
	/**
	 * 打开招聘详情界面
	 */
	public void displayJobDetailView(int jobId){
		loader.loadJobDetailView(jobId);
	}
	
	/**
	 * 设置区域ID
	 * @param regionId
	 */
	public void setRegionId(int regionId){
		recommendAPI.setRegionId(regionId);
		bannerAPI.setRegionId(regionId);
	}
	
	/**
	 * 获取今日推荐岗位的条目数量
	 * @return
	 */
	public int getRecommendJobCount(){
		return recommendJobs != null ? recommendJobs.size() : 0;
	}
	
	/**
	 * 根据index获取JobModel
	 * @param position
	 * @return
	 */
	public JobModel getRecommendItem(int position){
		return recommendJobs != null ? recommendJobs.get(position) : null;
	}

	@Override
	public void onRequestSuccess(StuinHttpGetAPI<?> api) {
		// Banner loading is dismissed before the api check.
		view.dismissBannerLoading();
		
		if(api == bannerAPI){
			this.banners = bannerAPI.lastResult();
			view.refreshTopView();
		}
	}

	@Override
	public void onRequestFailed(Exception ex, String errorMsg) {//请求失败
		view.dismissBannerLoading();
	}
	
	/**
	 * 获取头部上条广告的条目数量
	 * @return
	 */
	public int getBannerCount(){
		return banners != null ? banners.size() : 0;
	}
	
	/**
	 * 根据index获取上滚广告
	 * @param position
	 * @return
	 */
	public IndexImages getBannerItem(int position){
		return banners != null ? banners.get(position) : null;
	}
	

	/**
	 * 开启上座滚动
	 */
	public void startTopPagerViewRoll(){
		// Creates a new executor on each call. stopTopPagerViewRoll shuts it down, and currentItem
		// carries over to the next start.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		//1秒后开始，每4秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4, TimeUnit.SECONDS);
	}
	
	/**
	 * 取消上座滚动
	 */
	public void stopTopPagerViewRoll(){
		// Throws NullPointerException if it runs before startTopPagerViewRoll, because the field
		// is still null then.
		scheduledExecutorService.shutdownNow();
	}
	
	private class ScrollTask implements Runnable {		
		public void run() {
			// Holds the view's pager object as a lock while the next index is computed.
			synchronized (view.getViewPager()) {
				int bannerCount = getBannerCount();
				if(bannerCount == 0){
					return;//广告数据未加载时不滚动
				}
				//当前项加1取模，切换到下一界面显示
				currentItem = (currentItem + 1) % bannerCount;
				handler.obtainMessage().sendToTarget();
			}
		}

	}
}
