/*
 * Base for all activities. In onResume and onPause it reports page start and end, then resume and
 * pause, to the umeng MobclickAgent. It uses mPageName and mContext, which subclasses set in
 * onCreate. It implements the toast, loading-view, progress-dialog and relaunch interfaces. It
 * also offers helpers that set text, read text and change visibility by view id in the current
 * layout.
 */
package com.example.myjob.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.example.myjob.common.ToastUtil;
import com.example.myjob.common.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有activity的基类的activity
 * 
 */
public class BaseActivity extends FragmentActivity implements ToastMessageView, LoadingView, ProgressDialogView,
		ReLaunchView {
	private Dialog dialog;

	/**
	 * Subclasses set this, as BankActivity does with this; it is passed as-is to MobclickAgent in
	 * onResume and onPause.
	 */
	protected Context mContext;
	// 一些统计分析需要使用到的字符串，主要用于标识一些界面
	protected String mPageName = "";
	@Override
	public void onResume() {
		super.onResume();
		// Page start is reported before the session resume, and onPause mirrors this with page end
		// before the session pause.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 设置控件显示文字
	 * 
	 * @param text
	 * @param resId
	 */
	protected void setText(String text, int resId) {
		TextView textView = (TextView) findViewById(resId);
		// Null or empty text hides the view but keeps its space in the layout (INVISIBLE), instead
		// of showing a blank label.
		if (TextUtils.isEmpty(text)) {
			textView.setVisibility(View.INVISIBLE);
		} else {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置文本到控件显示,不管文本内容是什么
	 * 
	 * @param text
	 * @param resId
	 */
	protected void setTextBase(String text, int resId) {
		TextView textView = (TextView) findViewById(resId);
		textView.setText(text);
	}

	/**
	 * 获取控件具体的内容
	 * 
	 * @param resId
	 */
	public String getViewText(int resId) {
		// Returns "" when the id is not in the layout or the view holds no text.
		String text = "";
		View view = findViewById(resId);
		// EditText extends TextView, so this first branch already covers edit fields.
		if (view instanceof TextView) {
			text = ((TextView) view).getText().toString();
		} else if (view instanceof EditText) {
			text = ((EditText) view).getText().toString();
		}
		return text;
	}

	protected void setHeadBarText(String text) {
		TextView textView = (TextView) findViewById(R.id.top_text);
		textView.setText(text);
	}

	/**
	 * 头部的返回控件进行事件处理
	 * 
	 * @param view
	 */
	protected void backActivity(View view) {
		// A null view, which happens when the id is absent from the layout, is ignored. Otherwise
		// the view is shown and a click finishes the activity.
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 什么也不做直接结束当前的activity
					BaseActivity.this.finish();
				}
			});
		}
	}

	/**
	 * 获取界面的返回按钮
	 * 
	 * @param back
	 */
	protected void backActivity(int back) {
		View backView = findViewById(back);
		backActivity(backView);
	}

	/**
	 * 使用默认的返回按钮
	 */
	protected void backActivity() {
		View backView = findViewById(R.id.return_btn);
		backActivity(backView);
	}

	@Override
	public void toastMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void toastMessage(int msg) {
		Toast.makeText(this, getResources().getString(msg), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showLoadingView() {
		try {
			// Layouts without loading_progress give null here, and the exception is swallowed, so
			// the call then does nothing.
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
		// Only the most recently created dialog is held, so dismissDialog closes that one.
		dialog = Util.createLoadingDialog(this, msg);
		dialog.show();
	}

	@Override
	public void dismissDialog() {
		// Does nothing when showDialog was never called.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void loadReLaunchView() {
		// Opens whichever login screen LoginUtil returns and clears the stored login flag.
		// NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the screens
		// that were open.
		Intent intent = new Intent(this, LoginUtil.getLoginActivity(this));
		LoginUtil.setIsLogin(this, false);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * 设置视图的占位不可见行为
	 * 
	 * @param resId
	 */
	public void viewInvisible(int resId) {
		// The id must exist in the current layout, because findViewById returns null for an
		// unknown id.
		findViewById(resId).setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置视图的不可见行为
	 * 
	 * @param resId
	 */
	public void viewGone(int resId) {
		findViewById(resId).setVisibility(View.GONE);
	}

	/**
	 * 设置视图的可见行为
	 * 
	 * @param resId
	 */
	public void viewVisible(int resId) {
		findViewById(resId).setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化控件视图，对于EditText或者TextView及其子类生效
	 * 
	 * @param resId
	 */
	public void initEditTextView(int resId) {
		View view = findViewById(resId);
		// EditText is tested first because it is also a TextView; edit fields are cleared through
		// their editable buffer, other text views get "".
		if (view instanceof EditText) {
			((EditText) view).getEditableText().clear();
		} else if (view instanceof TextView) {
			((TextView) view).setText("");
		}
	}

	/**
	 * 显示一个自定义的toast
	 * 
	 * @param text
	 * @param imageID
	 */
	public void showCustomToastBase(String text, int imageID) {
		ToastUtil.showCustomToast(this, text, imageID);
	}
}
