/*
 * Loads the user's notice groups and marks a group as read when it is opened.
 * startNoticeListRequest shows a dialog and posts the list request; on success the result replaces
 * models and the view refreshes, reading rows through getModelsCount and getModelsItem.
 * startReadMessageRequest posts the mark-read request and opens the message view without waiting
 * for the reply.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.NoticeFragmentView;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.MessageUpdateReadAPI;
import com.example.myjob.http.api.NoticeFragAPI;
import com.example.myjob.model.MsgListModel;

import java.util.ArrayList;
import java.util.List;

public class NoticePresenter implements StuinHttpPostAPI.RequestCallBack {

	private ReLaunchView reLaunchView;
	private NoticeFragmentView view;
	private ViewLoader loader;
	private ProgressDialogView dialogView;

	private NoticeFragAPI noticeAPI;
	private MessageUpdateReadAPI readAPI;

	public NoticePresenter(ReLaunchView reLaunchView, NoticeFragmentView view,
			ViewLoader loader, ProgressDialogView dialogView) {

		this.reLaunchView = reLaunchView;
		this.view = view;
		this.dialogView = dialogView;
		this.loader = loader;

		noticeAPI = new NoticeFragAPI();
		readAPI = new MessageUpdateReadAPI();

		models = new ArrayList<MsgListModel>();

	}

	public void startNoticeListRequest() {
		dialogView.showDialog("加载中,请稍后...");

		noticeAPI.asyncPostInvoke(this);
	}

	public void startReadMessageRequest(int groupId) {
		readAPI.setGroupId(groupId);

		readAPI.asyncPostInvoke(this);

		// Navigation happens right after sending, so the message view opens whether or not marking
		// it read succeeds.
		loader.loadMessageView(groupId);
	}

	private List<MsgListModel> models;

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {
		// The dialog is closed on every success, including the mark-read request, which never
		// opened one.
		dialogView.dismissDialog();

		if (api == noticeAPI) {
			// If the result is null, the getters report 0 rows instead of failing.
			models = (List<MsgListModel>) noticeAPI.lastResult();

			view.refreshListView();
		}
	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {
		dialogView.dismissDialog();

		// Status -2 loads the relaunch view; any other failure only closes the dialog.
		if (ex instanceof StuinException
				&& ((StuinException) ex).getJsonStatus() == -2) {
			reLaunchView.loadReLaunchView();
		}
	}

	public int getModelsCount() {
		return models != null ? models.size() : 0;
	}

	public MsgListModel getModelsItem(int position) {
		return models != null ? models.get(position) : null;
	}
}
