/*
 * Runs company sign-up. The setters fill both the verification-code request and the register
 * request. startMobileVerificationRequest sends the code and starts a 60-second countdown on a
 * Timer thread, posting each button update to the Handler's thread. startRegisterCompanyRequest
 * submits the form with a dialog; success opens the company index, while failures with status -2
 * or 0 lead to the relaunch view or an already-registered notice.
 */
package com.example.myjob.activity.presenter;

import android.os.Handler;

import com.example.myjob.R;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.company_view.RegisterCompanyView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.MobileCodeAPI;
import com.example.myjob.http.api.RegisterCompanyAPI;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterCompanyPresenter implements StuinHttpPostAPI.RequestCallBack {

	private RegisterCompanyView view;
	private ViewLoader loader;
	private ReLaunchView launchView;
	private ProgressDialogView dialogView;

	private MobileCodeAPI codeAPI;
	private RegisterCompanyAPI registerAPI;

	/**
	 * Shared by all countdowns, so each request schedules a new task on the same timer.
	 */
	private Timer timer;
	private int currentSecond;
	/**
	 * Created on the constructing thread, which carries the button updates back from the timer
	 * thread.
	 */
	private Handler handler = new Handler();

	public RegisterCompanyPresenter(RegisterCompanyView view, ViewLoader loader,
			ReLaunchView reLaunchView, ProgressDialogView dialogView) {
		this.view = view;
		this.loader = loader;
		this.launchView = reLaunchView;
		this.dialogView = dialogView;

		timer = new Timer();
		codeAPI = new MobileCodeAPI();
		registerAPI = new RegisterCompanyAPI();

		// Countdown length in seconds; it is reset to this value when a countdown reaches zero.
		currentSecond = 60;
	}

	public void startMobileVerificationRequest() {
		// The first tick comes after 1 s and then every second, so the button shows 59, 58 ... 1
		// and finally 0. Each update reads currentSecond when the posted runnable runs.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				currentSecond--;

				if (currentSecond == 0) {
					// Only the task is cancelled, not the Timer, so the timer can take the next
					// countdown.
					this.cancel();

					handler.post(new Runnable() {

						@Override
						public void run() {
							view.codeBtnStatus(0);
							currentSecond = 60;
						}
					});
				} else {
					handler.post(new Runnable() {

						@Override
						public void run() {
							view.codeBtnStatus(currentSecond);
						}
					});
				}

			}
		}, 1000, 1000);

		// The code request is sent right after the countdown starts, and a failed request does not
		// stop the countdown.
		codeAPI.asyncPostInvoke(this);
	}

	public void startRegisterCompanyRequest() {
		dialogView.showDialog("提交中...请稍后...");

		registerAPI.asyncPostInvoke(this);
	}

	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {

		if (api == codeAPI) {
			// do nothing...
		} else if (api == registerAPI) {
			dialogView.dismissDialog();

			loader.loadCompanyIndexView();

			view.showCustomToast("注册并登陆成功", R.drawable.chenggong);
		}
	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {
		dialogView.dismissDialog();

		// Status 0 is shown as the mobile number being registered already; other failures only
		// close the dialog.
		if (ex instanceof StuinException
				&& ((StuinException) ex).getJsonStatus() == -2) {
			launchView.loadReLaunchView();
		} else if (ex instanceof StuinException
				&& ((StuinException) ex).getJsonStatus() == 0) {
			view.showAlreadyRegistered("手机号码已被注册", R.drawable.shibai);
		}
	}

	public void setMobile(String mobile) {
		// Both requests get the same number, so the code goes to the number being registered.
		registerAPI.setMobile(mobile);
		codeAPI.setMobile(mobile);
	}

	public void setPassword(String password) {
		registerAPI.setPassword(password);
	}

	public void setDeviceToken(String deviceToken) {
		registerAPI.setDeviceToken(deviceToken);
	}

	public void setCompanyName(String companyName) {
		registerAPI.setCompanyName(companyName);
	}

	public void setVerificationCode(String verificationCode) {
		registerAPI.setVerificationCode(verificationCode);
	}

}
