/*
 * Fetches the latest app version number and hands it to the view to compare, and ignores a failed
 * request.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.HomePageView;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.AppVersionCodePostAPI;

public class HomePagePresenter implements StuinHttpPostAPI.RequestCallBack {

	private HomePageView view;	
	private AppVersionCodePostAPI versionApi;

	public HomePagePresenter(HomePageView view) {
		this.view = view;
		this.versionApi = new AppVersionCodePostAPI();
	}
	
	
	/**
	 * 请求获取app的最新版本号
	 */
	public void startVersionCodeRequest(){
		versionApi.asyncGetInvoke(this);
	}

	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {

		if (api == versionApi) {
			// lastResult is read as an int here, so the view compares against a plain number.
			int latelyVersionCode = versionApi.lastResult();
			view.compareVersionCode(latelyVersionCode);
		}
	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {
		
	}

}
