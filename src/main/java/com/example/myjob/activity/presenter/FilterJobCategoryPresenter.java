/*
 * Shows job categories with the user's current filter pre-selected, and saves a new filter.
 * startJobCategoryRequest fetches all categories, and on success each category whose id appears in
 * the filtered list given to the constructor is marked selected before the list refreshes.
 * setCategoryIds followed by startUpdateJobFilterRequest posts the chosen ids, and success closes
 * the view; a status -2 failure from either request loads the relaunch view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.FilterJobCategoryView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.common.domin.FilterCategories;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.JobCategoryPostAPI;
import com.example.myjob.http.api.UpdateJobFilterAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: FilterJobCategoryPresenter
* @Description: 渲染职位筛选类别列表
*
 */
public class FilterJobCategoryPresenter implements StuinHttpPostAPI.RequestCallBack{
	
	private ReLaunchView reLaunchView;
	private FilterJobCategoryView view;
	private JobCategoryPostAPI categoryAPI;
	private UpdateJobFilterAPI updateJobFilterAPI;
	/**
	 * Supplied by the caller; it must be non-null, because onSuccess iterates it.
	 */
	private List<FilterCategories> filtered;
	private List<FilterCategories> categories;
	
	public FilterJobCategoryPresenter(FilterJobCategoryView view,ReLaunchView reLaunchView,List<FilterCategories> filtered){
		this.view = view;
		this.reLaunchView = reLaunchView;
		this.filtered = filtered;
		categoryAPI = new JobCategoryPostAPI();
		updateJobFilterAPI = new UpdateJobFilterAPI();
		// Empty until the first response, so getCategoryCount gives 0 before loading.
		categories = new ArrayList<FilterCategories>();
	}
	
	/**
	 * 开始职位类别请求
	 */
	public void startJobCategoryRequest(){
		categoryAPI.asyncGetInvoke(this);
	}
	
	/**
	 * 更新职位筛选请求
	 */
	public void startUpdateJobFilterRequest(){
		updateJobFilterAPI.asyncPostInvoke(this);
	}

	public void onSuccess(StuinHttpPostAPI<?> httpPostAPI) {
		if(httpPostAPI == categoryAPI){
			categories = (List) categoryAPI.lastResult();
			// 选择已筛选类别
			for(int i=0;i<filtered.size();i++){
				int id = filtered.get(i).getCategoryId();
				for(int j=0;j<categories.size();j++){
					if(categories.get(j).getCategoryId() == id){
						categories.get(j).setSelected(true);
					}
				}
			}
			view.refreshListView();
		}else if(httpPostAPI == updateJobFilterAPI){
			view.finishFilterCategoryView();
		}
	}

	public void onFailed(Exception e, String error) {
		// 重新登录处理
		if(e instanceof StuinException){
			StuinException exc = (StuinException) e;
			if(exc.getJsonStatus() == -2){
				reLaunchView.loadReLaunchView();
			}
		}
	}
	
	/**
	 * 获取条目数目数目
	 * @return
	 */
	public int getCategoryCount(){
		return categories != null ? categories.size() : 0;
	}
	
	/**
	 * 获取条目
	 * @param position
	 * @return
	 */
	public FilterCategories getCategoryItem(int position){
		return categories != null ? categories.get(position) : null;
	}
	
	/**
	 * 组装类别ID
	 * @param categoryIds
	 */
	public void setCategoryIds(String categoryIds){
		// Takes an already assembled id string; its format is built by the caller.
		updateJobFilterAPI.setCategoryIds(categoryIds);
	}
}
