/*
 * Fragment counterpart of BaseActivity with the same view interfaces and text helpers. View
 * lookups go through the fragment's root view. Toasts, the loading dialog and the relaunch intent
 * use the host activity. Unlike BaseActivity, it reports nothing to analytics.
 */
package com.example.myjob.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.view.LoadingView;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.ToastMessageView;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.Util;

/**
 * Fragment控件的加载基类
 * 
 */
public class BaseFragment extends Fragment implements ToastMessageView, LoadingView, ProgressDialogView,
		ReLaunchView {
	private Dialog dialog;

	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int Id) {
		View view = null;
		try {
			view = getView().findViewById(Id);
		} catch (Exception e) {
		}
		return (T) view;
	}

	/**
	 * 设置控件显示文字
	 * 
	 * @param resId
	 * @param text
	 */
	protected void setText(String text, int resId) {
		// The id must exist: this findViewById yields null for a missing view or missing root, and
		// the next lines would then throw.
		TextView textView = (TextView) findViewById(resId);
		if (TextUtils.isEmpty(text)) {
			textView.setVisibility(View.INVISIBLE);
		} else {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取控件具体的内容
	 * 
	 * @param resId
	 */
	public String getViewText(int resId) {
		String text = "";
		View view = findViewById(resId);
		if (view instanceof TextView) {
			text = ((TextView) view).getText().toString();
		} else if (view instanceof EditText) {
			text = ((EditText) view).getText().toString();
		}
		return text;
	}

	protected void backBtnGone() {
		// Only valid when the fragment's layout contains the standard return button.
		findViewById(R.id.return_btn).setVisibility(View.GONE);
	}

	protected void setHeadBarText(String text) {
		TextView textView = (TextView) findViewById(R.id.top_text);
		textView.setText(text);
	}

	@Override
	public void showLoadingView() {
		try {
			// The catch covers both a missing root view and a layout without loading_progress.
			findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	@Override
	public void dismissLoadingView() {
		try {
			findViewById(R.id.loading_progress).setVisibility(View.GONE);
		} catch (Exception e) {
		}

	}

	@Override
	public void showDialog(String msg) {
		// Needs the fragment to be attached, because getActivity() returns null when it is
		// detached.
		dialog = Util.createLoadingDialog(getActivity(), msg);
		dialog.show();
	}

	@Override
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void loadReLaunchView() {
		// Same relaunch as in BaseActivity, with the host activity used for the intent, the login
		// flag and startActivity.
		Intent intent = new Intent(getActivity(), LoginUtil.getLoginActivity(getActivity()));
		LoginUtil.setIsLogin(getActivity(), false);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		getActivity().startActivity(intent);
	}

	@Override
	public void toastMessage(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void toastMessage(int msgid) {
		Toast.makeText(getActivity(), this.getActivity().getResources().getString(msgid), Toast.LENGTH_SHORT).show();
	}
}
