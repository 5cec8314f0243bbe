/*
 * Drives a password-recovery screen. It fills a verification-code request and a password reset
 * request with the user's input, sends them, and turns the callbacks into view changes. A
 * java.util.Timer counts the resend button down from 60 seconds and posts each tick through a
 * Handler, so the view is only touched on the Handler's thread. Call the setters before the
 * matching start method, because each request is sent as soon as it is invoked. Only the reset
 * request changes the view on success, while a status -2 failure of either request opens the
 * re-login view.
 */
package com.example.myjob.activity.presenter;

import android.os.Handler;

import com.example.myjob.R;
import com.example.myjob.activity.view.FindPasswordView;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.FindPasswordAPI;
import com.example.myjob.http.api.MobileCodeAPI;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码后执行完成操作的类
 */
public class FindPasswordPresenter implements StuinHttpPostAPI.RequestCallBack{

	private FindPasswordView view;
	private ViewLoader loader;
	private ProgressDialogView dialogView;//进度条提示框视图
	private ReLaunchView reLaunchView;//服务器端session失效之后的重新登陆视图

	private MobileCodeAPI codeAPI;//下发获取验证码请求
	private FindPasswordAPI findPasswordAPI;//找回密码请求
	
	/**
	 * Chooses the success path: true loads the personal home view and shows a toast, false only
	 * shows a toast.
	 */
	private boolean isUser;//个人(true)或企业的账号

	private Timer timer;
	/**
	 * Seconds left on the resend countdown. The timer thread and the Handler's runnables both use
	 * it, and it returns to 60 when a countdown ends.
	 */
	private int currentSecond;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the presenter.
	 */
	private Handler handler = new Handler();
	
	public FindPasswordPresenter(FindPasswordView view,ViewLoader loader,ProgressDialogView dialogView,ReLaunchView reLaunchView,String url,boolean isUser){
		this.view = view;
		this.loader = loader;
		this.dialogView = dialogView;
		this.reLaunchView = reLaunchView;
		this.codeAPI = new MobileCodeAPI();
		this.findPasswordAPI = new FindPasswordAPI(url);
		this.isUser = isUser;
		timer = new Timer();
		currentSecond = 60;
	}
	
	/**
	 * 发起获取验证码的请求，并且设置Button的初始状态
	 */
	public void startMobileVerificationRequest(){	
		// The first tick comes after 1 s and then one comes every second: 60 drops to 59 and the
		// button shows 59. On the tick that reaches 0 the task cancels itself, the button gets 0
		// and the counter goes back to 60. The posted runnables read currentSecond when they run,
		// not when they are posted.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				currentSecond --;
				if(currentSecond == 0){
					this.cancel();	
					handler.post(new Runnable() {  //不能再run中执行UI更改操作，无效					
						@Override
						public void run() {
							view.codeBtnStatus(0);		
							currentSecond = 60;		
						}
					});			
				}else{
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.codeBtnStatus(currentSecond);
						}
					});					
				}
			}
		}, 1000, 1000);
		// The code request goes out at once. Its success changes nothing on screen, since
		// onSuccess only reacts to findPasswordAPI.
		codeAPI.asyncPostInvoke(this);
	}
	
	/**
	 * 发起找回密码的请求
	 */
	public void startFindPasswordRequest(){
		dialogView.showDialog("提交中..请稍后....");
		findPasswordAPI.asyncPostInvoke(this);
	}
	
	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {
		if(api == findPasswordAPI){
			dialogView.dismissDialog();
			//刷新个人或企业的主登陆界面
			if(isUser){
				loader.loadPersonIndexView();
				view.showCustomToast("登陆成功", R.drawable.chenggong);
			}else{
				// The reset reply holds no session: the screen closes back to the company login,
				// where the company logs in with the new password.
				view.showCustomToast("修改密码成功", R.drawable.chenggong);
			}
		}
	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {		
		dialogView.dismissDialog();
		// Any other status, or an exception that is not a StuinException, only closes the dialog,
		// and errorMsg is not displayed.
		if(ex instanceof StuinException){
			// Status -2 means the session is gone.
			if(((StuinException) ex).getJsonStatus() == -2){
				//用户未登陆/session过期时提示错误信息，跳转至登陆界面
				reLaunchView.loadReLaunchView();
			}
		}
	}
	
	/**
	 * 设置手机号码到找回密码请求中
	 * @param mobile
	 */
	public void setMobile(String mobile){
		// Both requests get the same number, so set it before starting either one.
		this.findPasswordAPI.setMobile(mobile);
		this.codeAPI.setMobile(mobile);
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
