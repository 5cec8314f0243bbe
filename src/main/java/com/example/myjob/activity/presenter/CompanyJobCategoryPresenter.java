/*
 * Loads job categories for the company side. startJobCategoryRequest fires an async GET with this
 * presenter as the callback; onSuccess stores the API's last result and asks the view to refresh,
 * and the count and item accessors then feed the adapter from that list.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.RefreshAdapterView;
import com.example.myjob.common.domin.FilterCategories;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.JobCategoryPostAPI;

import java.util.List;

public class CompanyJobCategoryPresenter implements StuinHttpPostAPI.RequestCallBack{
	
	private RefreshAdapterView view;
	private JobCategoryPostAPI categoryAPI;
	/**
	 * Null until the first success, so the accessors return 0 and null until then.
	 */
	private List<FilterCategories> categorys;
	
	public CompanyJobCategoryPresenter(RefreshAdapterView view){
		this.view = view;
		categoryAPI = new JobCategoryPostAPI();
	}
	
	/**
	 * 职位类别请求
	 */
	public void startJobCategoryRequest(){
		categoryAPI.asyncGetInvoke(this);
	}

	public void onSuccess(StuinHttpPostAPI<?> httpPostAPI) {
		// Compares identity so that only responses from this presenter's own request are taken.
		if(httpPostAPI == categoryAPI){
			categorys = (List) categoryAPI.lastResult();
			view.refreshView();
		}
	}

	public void onFailed(Exception e, String error) {
		
	}
	
	/**
	 * 获取职位类别条目数目
	 * @return
	 */
	public int getCategoryCount(){
		return categorys != null ? categorys.size() : 0;
	}
	
	/**
	 * 获取职位类别条目
	 * @param position
	 * @return
	 */
	public FilterCategories getCategoryItem(int position){
		return categorys != null ? categorys.get(position) : null;
	}
}
