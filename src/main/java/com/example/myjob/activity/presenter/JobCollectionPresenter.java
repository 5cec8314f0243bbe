/*
 * Loads the user's saved jobs behind a progress dialog and keeps them for the view's adapter to
 * read by count and index. To remove one, call setJobId and setDeletePosition before
 * cancelJobCollectionRequest. On success the item is dropped from the local list at that position,
 * so no reload is needed. A status -2 failure opens the re-login view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.MyJobCollectionView;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.CancelFavoritePostAPI;
import com.example.myjob.http.api.MyJobCollectionAPI;
import com.example.myjob.model.JobModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位收藏的Presenter类
 */
public class JobCollectionPresenter implements StuinHttpPostAPI.RequestCallBack{

	private ViewLoader loader;
	private ReLaunchView reLaunchView;
	private MyJobCollectionView view;
	private ProgressDialogView dialogView;
	
	private MyJobCollectionAPI jobCollectionAPI;
	private CancelFavoritePostAPI cancelAPI;//取消收藏请求
	private List<JobModel> jobModels;
	/**
	 * Adapter index of the item being removed. It must match the job ID given to cancelAPI.
	 */
	private int position;
	
	public JobCollectionPresenter(ViewLoader loader,ReLaunchView reLaunchView,MyJobCollectionView view,ProgressDialogView dialogView){
		this.loader = loader;
		this.reLaunchView = reLaunchView;
		this.view = view;
		this.dialogView = dialogView;
		
		this.jobCollectionAPI = new MyJobCollectionAPI();
		this.cancelAPI = new CancelFavoritePostAPI();
		this.jobModels = new ArrayList<JobModel>();
	}
	
	public void startMyJobCollectionRequest(){
		dialogView.showDialog("加载中...");
		jobCollectionAPI.asyncPostInvoke(this);
	}
	
	/**
	 * 请求取消岗位收藏
	 */
	public void cancelJobCollectionRequest(){
		dialogView.showDialog("取消收藏中...");
		cancelAPI.asyncPostInvoke(this);
	}
	
	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {
		dialogView.dismissDialog();
		if(api == jobCollectionAPI){
			jobModels = jobCollectionAPI.lastResult();
			// An empty result shows the empty view instead of refreshing the list.
			if(jobModels.size() > 0){
				view.refreshListView();
			}else{
				view.emptyListView();
			}
		}else if(api == cancelAPI){
			//删除当前项
			jobModels.remove(position);
			// The list entry was just removed by index. Giving the view the same position keeps
			// the adapter in step with the list: removing index 1 from [A,B,C] leaves [A,C].
			view.removeCurrentItem(position);
		}

	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {
		dialogView.dismissDialog();
		if(ex instanceof StuinException){
			// Other failures only close the dialog.
			if(((StuinException) ex).getJsonStatus() == -2){
				//需要打开重登陆界面
				reLaunchView.loadReLaunchView();
			}
		}
		
	}
	
	public int getJobModelsCount(){
		return jobModels != null ? jobModels.size() : 0;
	}
	
	public JobModel getJobModelItem(int position){
		return jobModels != null ? jobModels.get(position) : null;
	}
	
	public void displayJobDetailView(int jobId){
		loader.loadJobDetailView(jobId);
	}
	
	/**
	 * 设置取消收藏的ID
	 */
	public void setJobId(int jobId){
		this.cancelAPI.setJobId(jobId);
	}
	
	/**
	 * 取消收藏的position
	 */
	public void setDeletePosition(int position){
		this.position = position;
	}
}
