/*
 * Runs the second recovery step: a countdown on the resend button, an optional request for a fresh
 * code, and submission of the code the user typed. Both requests report to the same callbacks, and
 * only the commit request moves the view on. onFailed does not check which request failed, so a
 * status-0 failure of either one shows the same wrong-code toast. Both scheduling methods share
 * the timer, currentSecond and handler state.
 */
package com.example.myjob.activity.presenter;

import android.os.Handler;

import com.example.myjob.R;
import com.example.myjob.activity.view.FindPasswordStep2View;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.CommitVerificationAPI;
import com.example.myjob.http.api.ResetMobileCodeAPI;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码第二步骤的Presxenter类
 */
public class FindPasswordPresenterStep2 implements StuinHttpPostAPI.RequestCallBack{

	private FindPasswordStep2View view;
	private ViewLoader loader;
	
	private CommitVerificationAPI commitVerificationAPI;//提交验证码API
	private ResetMobileCodeAPI codeAPI;//获取验证码的请求
	
	private Timer timer;
	/**
	 * Counts 60 down to 0, one step per second. The last UI runnable puts it back to 60.
	 */
	private int currentSecond;
	private Handler handler = new Handler();
	
	public FindPasswordPresenterStep2(FindPasswordStep2View view,ViewLoader loader){
		this.view = view;
		this.loader = loader;
		this.commitVerificationAPI = new CommitVerificationAPI();
		this.codeAPI = new ResetMobileCodeAPI("account/get_reset_user_password_mobile_verification_code");
		
		timer = new Timer();
	    currentSecond = 60;
	}
	
	/**
	 * 初始化获取验证码的Timer
	 */
	public void initPresenter(){
		// Starts the countdown only and sends no request. Each second the button shows the new
		// value (59, 58, …), and the tick that reaches 0 cancels the task, shows 0 and restores
		// 60.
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
	}

	/**
	 * 申请下一个验证码
	 */
	public void startAgainVerificationCodeRequest(){
		// Runs the same countdown as initPresenter and then sends a new code request. The
		// java.util.Timer stays usable after one of its tasks cancels itself, so it can be
		// scheduled again.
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
		codeAPI.asyncPostInvoke(this);
	}
	
	/**
	 * 提交获取的验证码
	 */
	public void startCommitVerificationCodeRequest(){
		commitVerificationAPI.asyncPostInvoke(this);
	}
	
	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {
		// A successful resend through codeAPI leaves the screen unchanged.
		if(api == commitVerificationAPI){
			//跳转到第三步骤界面
			view.displayNextStepView();
		}
	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {
		if(ex instanceof StuinException){
			if(((StuinException) ex).getJsonStatus() == 0){
				view.showCustomToast("验证码错误", R.drawable.shibai);
			}
		}		
	}
	
	/**
	 * 设置申请验证码需要的手机号
	 * @param mobile
	 */
	public void setMobile(String mobile){
		// Both requests carry the same number, so set it before starting either one.
		this.commitVerificationAPI.setMobile(mobile);
		this.codeAPI.setMobile(mobile);
	}
	
	/**
	 * 设置用户输入的验证码
	 * @param verificationCode
	 */
	public void setVerificationCode(String verificationCode){
		this.commitVerificationAPI.setVerificationCode(verificationCode);
	}
	
	/**
	 * 页面跳转
	 */
	public void displayFindPasswordViewStep3(String mobile,String verificationCode){
		// Passes the number and the entered code to the loader for step three.
		loader.loadFindPasswordViewStep3(mobile, verificationCode);
	}
}
