/*
 * Final recovery step. It collects the mobile number, verification code and new password into one
 * reset request and, on success, calls loader.loadPersonLoginNewTaskView(). Failures are ignored,
 * so the user stays on this screen.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.FindPasswordAPI;

/**
 * 找回密码第三步骤的Presxenter类
 */
public class FindPasswordPresenterStep3 implements StuinHttpPostAPI.RequestCallBack{
	
	private ViewLoader loader;

	private FindPasswordAPI findPasswordAPI;//找回密码请求
	
	public FindPasswordPresenterStep3(ViewLoader loader){
		this.loader = loader;

		// Uses the no-argument constructor, unlike FindPasswordPresenter, so no url is passed
		// here.
		this.findPasswordAPI = new FindPasswordAPI();
	}

	/**
	 * 发起找回密码的请求
	 */
	public void startResetPasswordRequest(){
		// Sends whatever the three setters stored, so call them first.
		findPasswordAPI.asyncPostInvoke(this);
	}
	
	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {
		if(api == findPasswordAPI){
			//初始化已经登录的页面框架
			loader.loadPersonLoginNewTaskView();
		}
	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {	

	}
	
	/**
	 * 设置手机号码到找回密码请求中
	 * @param mobile
	 */
	public void setMobile(String mobile){
		this.findPasswordAPI.setMobile(mobile);
	}
	
	/**
	 * 设置密码到找回密码请求中
	 * @param password
	 */
	public void setPassword(String password){
		this.findPasswordAPI.setPassword(password);
	}
	
	/**
	 * 设置验证码到找回密码请求参数中
	 * @param verificationCode
	 */
	public void setVerificationCode(String verificationCode){
		this.findPasswordAPI.setVerificationCode(verificationCode);
	}
}
