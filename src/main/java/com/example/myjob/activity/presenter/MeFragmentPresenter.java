/*
 * Shows the user's profile figures and refreshes them from the server. startUserMsgRequest posts a
 * request; on success the returned user is saved through the view and then displayed again through
 * initPresenter. A failure with status -2 loads the relaunch view, and other failures are ignored.
 * The display* methods only forward navigation to the ViewLoader.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.MeFragmentView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.common.domin.User;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.UserMsgAPI;

public class MeFragmentPresenter implements StuinHttpPostAPI.RequestCallBack {

	private MeFragmentView view;
	private ViewLoader loader;
	private ReLaunchView reLaunchView;

	private UserMsgAPI userMsgAPI;

	public MeFragmentPresenter(MeFragmentView view, ViewLoader loader,
			ReLaunchView reLaunchView) {
		this.userMsgAPI = new UserMsgAPI();

		this.view = view;
		this.loader = loader;
		this.reLaunchView = reLaunchView;
	}

	/**
	 * Public, so it can show an already stored user before the request answers; onSuccess calls it
	 * again with fresh data. Each number is turned into text before it reaches the view.
	 */
	public void initPresenter(User user) {
		view.displayBalanceNum("" + user.getBalance());
		view.displayUserHeadImg(user.getProfilePhoto());
		view.displayUserName(user.getFullName(), user.getMobile());
		view.displayWorkAssessNum("" + user.getRating());
		view.displayWorkTimesNum("" + user.getAppliedJobs());
	}

	public void startUserMsgRequest() {
		userMsgAPI.asyncPostInvoke(this);
	}

	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {
		if (api == userMsgAPI) {
			User user = userMsgAPI.lastResult();

			// The user is saved before being displayed, so the stored copy matches what is on
			// screen.
			view.saveUserInfo(user);

			initPresenter(user);
		}
	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {
		// Only status -2 gets a reaction; network errors and other statuses leave the screen
		// unchanged.
		if (ex instanceof StuinException
				&& ((StuinException) ex).getJsonStatus() == -2) {
			reLaunchView.loadReLaunchView();
		}
	}

	public void displayWorkAssessView() {
		loader.loadWorkAssessView();
	}

	public void displayWorkTimesView() {
		loader.loadWorkTimesView();
	}

	public void displayUserBalanceView() {
		loader.loadUserBalanceView();
	}

	public void displayApplyRecordView() {
		loader.loadMyApplyRecordView();
	}

	public void displayMyCollectionView() {
		loader.loadMyCollectionView();
	}

	public void displayMySubscribeView() {
		loader.loadMySubscribeView();
	}

	public void displayUserResumeView() {
		loader.loadUserResumeView();
	}

	public void displayUserSettingView() {
		loader.loadUserSettingView();
	}
}
