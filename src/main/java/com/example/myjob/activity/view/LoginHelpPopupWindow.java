/*
 * Shows a popup listing two help options through MyTextAdapter and passes item taps to the
 * caller's listener. It closes from its cancel view, or when a touch is lifted above the top of
 * the content panel.
 */
package com.example.myjob.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.myjob.R;
import com.example.myjob.common.adapter.MyTextAdapter;

public class LoginHelpPopupWindow extends PopupWindow{

	/**
	 * Option labels, handed to the adapter in this order.
	 */
	private String[] tousu = new String[] { "找回密码","联系客服"};
	
	public LoginHelpPopupWindow(Context context, MyTextAdapter.OnItemClickListener itemOnClickListener) {
		// Reuses the gender-select layout for its list and its cancel view.
		final View view = View.inflate(context, R.layout.job_search_genderselect,null);
		ListView listView = (ListView) view.findViewById(R.id.job_search_gender_list);
		MyTextAdapter adapter=new MyTextAdapter(context, R.layout.text_blue, tousu);
		listView.setAdapter(adapter);
		adapter.setmOnItemClickListener(itemOnClickListener);
		view.findViewById(R.id.job_search_cancel).setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		// Full width but only as tall as its content, unlike the full-screen search popups.
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// Opaque near-white background.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#f8f8f8"));
		setBackgroundDrawable(dw);
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//弹出内容的顶部位置，抬起时位于其上方则关闭
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					// Dismisses only when the lift is above the panel top; for example, with the
					// top at 600, lifting at y 150 closes it and lifting at y 700 keeps it. This
					// is the opposite direction from the search popup.
					if(y<height){
						dismiss();
					}
				}				
				// Consuming ACTION_DOWN is what lets this listener receive the later ACTION_UP.
				return true;
			}
		});
	}
}
