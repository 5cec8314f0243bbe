/*
 * Updates basic enrollment info. The three setters fill a UserBasicInfoAPI request,
 * startUpdateBasicInfo posts it asynchronously with this presenter as the callback, and success
 * from that request closes the view. On failure only a StuinException with status -2 has an
 * effect, loading the relaunch view; no progress dialog is involved.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.EnrollInfoEditView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.UserBasicInfoAPI;

/**
 * 
* @ClassName: EnrollInfoEditPresenter
* @Description: 基本信息编辑
*
 */
public class EnrollInfoEditPresenter implements StuinHttpPostAPI.RequestCallBack{
	
	private ReLaunchView reLaunchView;
	private EnrollInfoEditView view;
	private UserBasicInfoAPI infoAPI;
	
	public EnrollInfoEditPresenter(ReLaunchView reLaunchView,EnrollInfoEditView view){
		this.reLaunchView = reLaunchView;
		this.view = view;
		infoAPI = new UserBasicInfoAPI();
	}
	
	
	/**
	 * 开始更新基本信息
	 */
public void startUpdateBasicInfo(){
	infoAPI.asyncPostInvoke(this);
}

	public void onSuccess(StuinHttpPostAPI<?> httpPostAPI) {
		// Identity check so only this presenter's own request closes the view.
		if(httpPostAPI == infoAPI){
			view.finishCurrentView();
		}
	}

	/**
	 * Failures other than status -2 leave the view open with no message.
	 */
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
	 * 设置姓名
	 */
	public void setUserName(String userName){
		infoAPI.setUserName(userName);
	}
	
	/**
	 * 设置性别
	 * @param userGender
	 */
	public void setUserGender(String userGender){
		infoAPI.setUserGender(userGender);
	}
	
	/**
	 * 设置地区ID
	 * @param areaId
	 */
	public void setAreaId(int areaId){
		infoAPI.setAreaId(areaId);
	}

}
