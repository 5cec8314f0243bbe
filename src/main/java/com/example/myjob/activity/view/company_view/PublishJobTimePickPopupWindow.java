/*
 * A bottom popup holding a DatePicker for the job's start or end date. The picker starts at today,
 * and every change is stored as zero-padded year, month and day strings. On OK, the picked date,
 * or today if the picker was never changed, is passed to the presenter. isStartTime decides
 * whether the presenter's start or end setters receive it.
 */
package com.example.myjob.activity.view.company_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.CompanyPublishJobPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择工作开始或结束时间
 * 
 *
 */
public class PublishJobTimePickPopupWindow extends PopupWindow {
	private Calendar calendar;
	/**
	 * These stay null until the user changes the picker, which is how OK tells a picked date from
	 * the default.
	 */
	private String yearNum,monthNum,dayNum;
	private String date,currentDate;
	private CompanyPublishJobPresenter presenter;
	private boolean isStartTime;
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok_btn:
				//设置默认当前日期
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				// Today is formatted at the moment OK is pressed, not when the popup was built.
				currentDate=sdf.format(new Date());
				
				PublishJobTimePickPopupWindow.this.dismiss();
				// yearNum is null only when onDateChanged never fired, so the initial date (today)
				// is used.
				if(yearNum==null){
					date=currentDate;
				}else if(yearNum != null){
					date=yearNum+"-"+monthNum+"-"+dayNum;
				}
				// The same date string goes both into the presenter's stored value and into the
				// visible text.
				if(isStartTime){
					presenter.setWorkFrom(date);
					presenter.setStartTimeView(date);
				}else{
					presenter.setWorkEnd(date);
					presenter.setEndTimeView(date);
				}
				
				break;
			case R.id.cancel_btn:
				PublishJobTimePickPopupWindow.this.dismiss();
				break;

			default:
				break;
			}
			
		}
	};
	
	public PublishJobTimePickPopupWindow(Context context,CompanyPublishJobPresenter presenter,boolean isStartTime) {
		this.presenter = presenter;
		this.isStartTime = isStartTime;

		View view = View.inflate(context, R.layout.time_picker_layout, null);
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_Picker);
		
		//得到当前日期
		calendar = Calendar.getInstance();
		// Calendar months are zero-based, which is what DatePicker.init expects.
		int year = this.calendar.get(Calendar.YEAR);
		int month = this.calendar.get(Calendar.MONTH);
		int day = this.calendar.get(Calendar.DATE);
		//给datePicker初始化日期
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				//获取选择的日期
				yearNum=String.valueOf(year);
				// monthOfYear is zero-based, so 2 becomes "03" and 11 becomes "12".
				if(monthOfYear+1<10){
					monthNum="0"+String.valueOf(monthOfYear+1);
				}else{
					monthNum=String.valueOf(monthOfYear+1);
				}
				// Single-digit days get a leading zero, so 7 becomes "07", matching the yyyy-MM-dd
				// form used for today.
				if(dayOfMonth<10){
					dayNum="0"+String.valueOf(dayOfMonth);
				}else{
					dayNum=String.valueOf(dayOfMonth);
				}
				
			}
		});
		
		view.findViewById(R.id.cancel_btn).setOnClickListener(clickListener);
		view.findViewById(R.id.ok_btn).setOnClickListener(clickListener);
		
		// Together with the background drawable, this lets a touch outside the popup dismiss it.
		setOutsideTouchable(true);
		ColorDrawable drawable = new ColorDrawable(Color.parseColor("#f8f8f8"));
		setBackgroundDrawable(drawable);
		setFocusable(true);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.AnimBottom);
	}

}
