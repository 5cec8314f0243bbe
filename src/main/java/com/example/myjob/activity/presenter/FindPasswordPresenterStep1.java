/*
 * Runs the first recovery step. It sends the mobile number to a fixed reset-code endpoint behind a
 * progress dialog and, on success, tells the view to offer the next step.
 * displayFindPasswordViewStep2 then has the loader open step two with that number.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.R;
import com.example.myjob.activity.view.FindPasswordStep1View;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.ResetMobileCodeAPI;

/**
 * 找回密码第一步骤的Presenter类
 */
public class FindPasswordPresenterStep1 implements StuinHttpPostAPI.RequestCallBack{

	private ViewLoader loader;
	private FindPasswordStep1View view;
	private ProgressDialogView dialogView;
	private ResetMobileCodeAPI codeAPI;//获取验证码的请求
	
	public FindPasswordPresenterStep1(ViewLoader loader,FindPasswordStep1View view,ProgressDialogView dialogView){
		this.loader = loader;
		this.view = view;
		this.dialogView = dialogView;
		// setMobile must fill the number before startFindPasswordStep1Request sends the request.
		this.codeAPI = new ResetMobileCodeAPI("account/get_reset_user_password_mobile_verification_code");
	}
	
	public void startFindPasswordStep1Request(){
		dialogView.showDialog("");
		codeAPI.asyncPostInvoke(this);
	}
	
	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {
		// The dialog closes before the api check, so any success ends the spinner.
		dialogView.dismissDialog();
		if(api == codeAPI){
			//提示下一步操作
			view.displayNextStepView();
		}		
	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {
		dialogView.dismissDialog();
		if(ex instanceof StuinException){
			// Status 0 shows the server's alert text with the failure icon. Other statuses and
			// other exception types only close the dialog.
			if(((StuinException) ex).getJsonStatus() == 0){
				view.showCustomToast(((StuinException) ex).getAlertMessage(), R.drawable.shibai);
			}
		}		
	}
	
	/**
	 * 设置手机号
	 * @param mobile
	 */
	public void setMobile(String mobile){
		this.codeAPI.setMobile(mobile);
	}
	
	/**
	 * 下一步执行操作
	 */
	public void displayFindPasswordViewStep2(String mobile){
		loader.loadFindPasswordViewStep2(mobile);
	}
}
