/*
 * A bottom popup listing complaint reasons for a job, supplied by an adapter built from
 * JobDetailPresenter, together with a cancel button. Picking a reason other than positions 2 and 3
 * sets a status id and description on the presenter and starts the complaint request. Position 2
 * instead opens a dialog offering to call a fixed number, and position 3 only closes the popup. It
 * reuses the gender popup layout and closes on a release above the panel, as the gender popup
 * does.
 */
package com.example.myjob.activity.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.JobDetailPresenter;
import com.example.myjob.adapter.JobDetailComplainPopAdapter;

public class JobDetailComplainPopupWindow extends PopupWindow {

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The status id sent is the list position plus one. For example, position 0 sends 1
			// and position 1 sends 2, with the description taken from the adapter's item text at
			// that position.
			if(position != 3 && position != 2) {
				presenter.setStatusId(position + 1);
				presenter.setDescription((String)parent.getItemAtPosition(position));
				presenter.startComplainJob();	
			} else if(position == 2) {//举报电话
				// The dialog cannot be dismissed by back or an outside tap. Only 取消 or 呼叫 closes
				// it.
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage("000-00000000").setNegativeButton("取消", null)
				.setCancelable(false)
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Uri uri = Uri.parse("tel:" + "000-00000000");
						// ACTION_CALL dials the number directly instead of opening the dialer for
						// the user to confirm.
						Intent intent = new Intent(Intent.ACTION_CALL,uri);						
						context.startActivity(intent);	
						dialog.dismiss();
					}
				});
				builder.show();	
			}
			// This runs for every position, so the popup closes even while the call dialog is
			// still showing.
			dismiss();
		}
	};

	private JobDetailPresenter presenter;
	
	/**
	 * Kept because the item listener needs a Context to build the call dialog and start the call
	 * activity.
	 */
	private Context context;

	public JobDetailComplainPopupWindow(final Context context,
			JobDetailPresenter presenter) {
		this.context = context;
		this.presenter = presenter;

		final View view = View.inflate(context, R.layout.publish_job_gender_pop_layout,
				null);

		ListView genderList = (ListView) view.findViewById(R.id.gender_list);
		JobDetailComplainPopAdapter adapter = new JobDetailComplainPopAdapter(
				context, presenter);
		genderList.setAdapter(adapter);
		genderList.setOnItemClickListener(itemClickListener);

		view.findViewById(R.id.cancel_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		
		this.setContentView(view);
        //设置宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); 
        //设置高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); 
        //设置弹出窗体可点击
		this.setFocusable(true); 
        this.setAnimationStyle(R.style.AnimBottom);
		
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#f8f8f8"));
		this.setBackgroundDrawable(dw);
		
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				
				// As in the gender popup, a release above the panel's top edge is treated as a tap
				// outside and closes the popup.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y < height){
						dismiss();
					}
				}				
				return true;
			}
		});
	}	
}
