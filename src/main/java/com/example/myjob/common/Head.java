/*
 * Wires the shared title bar of an activity: a back area that calls onBackPressed, a title text,
 * an optional right-hand text button and a background layout. One of the initHead methods must run
 * after the activity's layout is set and before setHeadTitle, setBtnName, setHeadBackground or the
 * getters, since those use views found there.
 */
package com.example.myjob.common;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myjob.R;

public class Head {
	private String title;
	private String curPage;
	private LinearLayout backView;
	private TextView btn;
	private TextView login;
	private Activity activity;
	private RelativeLayout headBgLayout;
	private TextView titleName;
	private Boolean isShowBtn = true;

	public Head(Activity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	public Head(Activity activity, String title, String curPage) {
		this.activity = activity;
		this.title = title;
		this.curPage = curPage;
	}

	/**
	 * Leaves title unset; setHeadTitle can supply it after initHead.
	 */
	public Head(Activity activity, boolean isShowBtn) {
		this.activity = activity;
		this.isShowBtn = isShowBtn;
	}

	/**
	 * The layout must contain head_back, head_r_tv, head_title and head_bg_layout, or a lookup
	 * returns null and the calls on it fail. The right button is always hidden here.
	 */
	public void initHead(boolean isBackShow) {
		this.backView = (LinearLayout) activity.findViewById(R.id.head_back);
		if (!isBackShow) {
			this.backView.setVisibility(View.GONE);
		}
		this.backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		this.btn = (TextView) activity.findViewById(R.id.head_r_tv);
		btn.setVisibility(View.GONE);
		titleName = (TextView) activity.findViewById(R.id.head_title);
		titleName.setText(title);
		this.headBgLayout = (RelativeLayout) activity
				.findViewById(R.id.head_bg_layout);
	}

	public void initHead(boolean isBackShow, boolean isShowNextTv,
			int nextStrId) {
		this.backView = (LinearLayout) activity.findViewById(R.id.head_back);
		if (!isBackShow) {
			this.backView.setVisibility(View.GONE);
		}
		this.backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		this.btn = (TextView) activity.findViewById(R.id.head_r_tv);
		// nextStrId is a string resource id, read only when isShowNextTv is true.
		if (isShowNextTv) {
			btn.setText(nextStrId);
			btn.setVisibility(View.VISIBLE);
		} else {
			btn.setVisibility(View.GONE);
		}
		titleName = (TextView) activity.findViewById(R.id.head_title);
		titleName.setText(title);
		this.headBgLayout = (RelativeLayout) activity
				.findViewById(R.id.head_bg_layout);
	}

	public void setHeadTitle(String headTitle) {
		titleName.setText(headTitle);
	}

	/**
	 * 设置标题旁的按钮文字
	 */
	public void setBtnName(String btnStrId) {
		btn.setText(btnStrId);
	}

	public TextView getBtn() {
		return btn;
	}

	public LinearLayout getTitleBtn() {
		return backView;
	}

	public void setHeadBackground(int resrouse) {
		headBgLayout.setBackgroundResource(resrouse);
	}
}
