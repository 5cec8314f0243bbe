/*
 * A bottom popup listing 男 and 女. Tapping an item passes that label to the EnrollInfoEditView and
 * closes the popup. The cancel button closes it, and so does releasing a touch above the visible
 * panel.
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
import com.example.myjob.adapter.EnrollGenderPopAdapter;

public class EnrollGenderPopupWindow extends PopupWindow {

	private EnrollInfoEditView view;
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Positions 0 and 1 match the two labels given to the adapter. Any other position only
			// closes the popup.
			if(position == 0)
				EnrollGenderPopupWindow.this.view.setUserGender("男");
			else if(position == 1)
				EnrollGenderPopupWindow.this.view.setUserGender("女");
			dismiss();
		}
	};
	
	public EnrollGenderPopupWindow(Context context,EnrollInfoEditView activity) {
		view = activity;
		
		final View contentView = View.inflate(context, R.layout.publish_job_gender_pop_layout, null);
		TextView cancelBtn = (TextView)contentView.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		ListView genderList = (ListView)contentView.findViewById(R.id.gender_list);
		EnrollGenderPopAdapter adapter = new EnrollGenderPopAdapter(context, new String[] { "男", "女" });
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
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#f8f8f8"));
		this.setBackgroundDrawable(dw);
		
		// 点击弹出框上方区域时关闭
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				
				// The panel's top edge inside the full-width content view marks where the visible
				// panel begins, so a release with y above it counts as a tap outside.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Returning true consumes every touch on the content view, including presses and
				// moves, not only the releases that may close it.
				return true;
			}
		});
	}
}
