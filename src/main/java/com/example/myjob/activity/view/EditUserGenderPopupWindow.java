/*
 * A full-width popup that slides in from the bottom and lists the presenter's gender choices
 * through EditGenderPopAdapter. Tapping a row looks up that position's value, stores it on the
 * presenter, displays it and closes the popup. The cancel button closes it without a change. A
 * touch released above the pop_layout area also closes it.
 */
package com.example.myjob.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.EditUserInfoPresenter;
import com.example.myjob.adapter.EditGenderPopAdapter;

/**
 * Bottom popup for choosing the user's gender; the chosen value goes to the edit presenter.
 */
public class EditUserGenderPopupWindow extends PopupWindow {

	private EditUserInfoPresenter presenter;
	/**
	 * The row listener turns a list position into the presenter's gender value, so the adapter and
	 * the presenter must list the items in the same order.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The rows are the presenter's gender items, so the row text is the value sent.
			String gender = presenter.getGenderItem(position);
			presenter.setGender(gender);
			presenter.showGender(gender);
			dismiss();
		}
	};

	public EditUserGenderPopupWindow(Context context, EditUserInfoPresenter presenter) {
		this.presenter = presenter;

		final View contentView = View.inflate(context, R.layout.publish_job_gender_pop_layout, null);
		TextView cancelBtn = (TextView) contentView.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		ListView genderList = (ListView) contentView.findViewById(R.id.gender_list);
		// The adapter and the click listener read the same presenter, so each row position maps to
		// the same gender item.
		EditGenderPopAdapter adapter = new EditGenderPopAdapter(context, presenter);
		genderList.setAdapter(adapter);
		genderList.setOnItemClickListener(itemClickListener);

		this.setContentView(contentView);
		//设置宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// This background fills the popup window behind its content.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#f8f8f8"));
		this.setBackgroundDrawable(dw);

		// 点击弹出框上方区域时关闭
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// pop_layout's top is its offset inside the content view, so a smaller y means the
				// touch is above the list area. Example: with the top at 300 px, a release at y
				// 120 dismisses the popup and a release at y 450 does not.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch that reaches the content view is consumed; only the release is
				// checked.
				return true;
			}
		});
	}
}
