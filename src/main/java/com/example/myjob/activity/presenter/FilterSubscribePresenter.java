/*
 * Loads the option lists for the subscription filter screen. startSearchRequest fires three async
 * GETs, for categories, regions and pay terms, and all of them are answered by the same onSuccess.
 * That method identifies the finished request by instance, stores its result and hands it to the
 * matching grid initializer, so the grids fill in whatever order the responses arrive. The getters
 * and setters expose the stored lists, each of which stays an empty list until its response lands.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.FilterSubscribeView;
import com.example.myjob.activity.view.LoadingView;
import com.example.myjob.common.Url;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.AllCategoryAPI;
import com.example.myjob.http.api.AllOrderAPI;
import com.example.myjob.http.api.RegionGetPostAPI;
import com.example.myjob.http.api.TermAPI;
import com.example.myjob.model.Category;
import com.example.myjob.model.OrderModel;
import com.example.myjob.model.RegionModel;
import com.example.myjob.model.TermModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述:			通过gridview 参数设置搜索的条目集合，完成全部条目初始化
 * 类名:			FilterSubscribePresenter.java
 */
public class FilterSubscribePresenter implements StuinHttpPostAPI.RequestCallBack{

	private FilterSubscribeView filterSubscribeView;
	private AllCategoryAPI allCategoryAPI;
	private AllOrderAPI allOrderAPI;
	private List<Category> categoryList;
	private RegionGetPostAPI regionAPI;
	private LoadingView loadingView;
	private List<RegionModel> regionList;
	private List<TermModel> termModelList;// 获取结算周期集合。为填充“结算周期”准备参数
	private TermAPI termAPI;//获取结算周期
	private List<OrderModel> orderModelList;// 获取排序方式集合。为填充“排列顺序”准备参数

	
	public FilterSubscribePresenter(FilterSubscribeView filterSubscribeView,LoadingView loadingView){
		this.filterSubscribeView = filterSubscribeView;
		this.loadingView = loadingView;
		// 获取地区列表和意向类型
		categoryList = new ArrayList<Category>();
		regionList = new ArrayList<RegionModel>();
		regionAPI = new RegionGetPostAPI();
		// The category path is given inline, while the term and order requests take Url constants.
		allCategoryAPI = new AllCategoryAPI("entity/job_all_category");
		
		// 获取结算周期
		termModelList = new ArrayList<TermModel>();
		termAPI =  new TermAPI(Url.ENTITY_TERM);
		
		//获取排序方式
		orderModelList = new ArrayList<OrderModel>();
		allOrderAPI = new AllOrderAPI(Url.ENTITY_ORDER_BY);
		
		
	}
	/**
	 * 开始搜索请求
	 */
	public void startSearchRequest(){
		allCategoryAPI.asyncGetInvoke(this);
		regionAPI.asyncGetInvoke(this);
		termAPI.asyncGetInvoke(this);// 加载结算周期
	}
	@Override
	public void onSuccess(StuinHttpPostAPI<?> httpPostAPI) {
		// Identity dispatch: each branch matches one request instance created in the constructor.
		if(httpPostAPI == allCategoryAPI){
			// The stored list is the same object passed to the view, so later changes through
			// setCategoryList do not reach the grid unless it is initialized again.
			categoryList = (List) allCategoryAPI.lastResult();
			filterSubscribeView.initJob_intentionGridview(categoryList);
		}else if(httpPostAPI == regionAPI){  // 导入意向地区信息
			regionList = (List) regionAPI.lastResult();
			filterSubscribeView.initJob_areaGridview(regionList);
		}else if(httpPostAPI == termAPI) {// 导入结算周期信息
			termModelList = (List) termAPI.lastResult();
			filterSubscribeView.initJob_termGridview(termModelList);
		}else if(httpPostAPI == allOrderAPI){
			
		}
		
	}

	/**
	 * A failed request leaves its list at its previous contents and its grid unfilled.
	 */
	@Override
	public void onFailed(Exception e, String error) {
		
	}
	
	/**
	 * Returns the field itself, not a copy.
	 */
	public List<Category> getCategoryList() {
		return categoryList;
	}
	public void setCategoryList(List<Category> categoryList) {
		this.categoryList = categoryList;
	}

	
	public List<TermModel> getTermModelList() {
		return termModelList;
	}
	public void setTermModelList(List<TermModel> termModelList) {
		this.termModelList = termModelList;
	}
	public List<RegionModel> getRegionList() {
		return regionList;
	}
	public void setRegionList(List<RegionModel> regionList) {
		this.regionList = regionList;
	}
	
	
}
