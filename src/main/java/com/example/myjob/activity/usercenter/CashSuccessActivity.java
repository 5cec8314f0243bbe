/*
 * Shows a confirmation screen after a cash-out request. On creation it registers with
 * MyApplication and sets up the header. It fills the three time labels from one Date taken at that
 * moment: the submit time, the start and the end. Its single button goes back and then closes this
 * activity.
 */
package com.example.myjob.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

//提现成功
public class CashSuccessActivity extends BaseActivity{
	private TextView tv1,tv2,tv_time;
	private Button image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_success);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "提现成功");
		mContext=CashSuccessActivity.this;
		mPageName="提现成功";
		head.initHead(false);
		tv_time = (TextView) findViewById(R.id.cash_out_time);
		tv1 = (TextView) findViewById(R.id.cash_out_time_begin);
		tv2 = (TextView) findViewById(R.id.cash_out_time_end);
		SimpleDateFormat sim1 = new SimpleDateFormat("MM-dd HH:mm");
		SimpleDateFormat sim2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		String startTime = sim2.format(date);
		// 24*60*60*1000 is 86,400,000 ms, which fits in an int. The end label therefore shows the
		// same clock time one day after the start, for example 10:30 on the next calendar day.
		String endTime = sim2.format(date.getTime()+24*60*60*1000);
		tv1.setText(startTime);
		tv2.setText(endTime);
		tv_time.setText(sim2.format(date));
		image = (Button) findViewById(R.id.cash_success_btn);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// onBackPressed runs the normal back handling first, and the explicit finish()
				// then makes sure this screen is closed.
				onBackPressed();
				CashSuccessActivity.this.finish();
			}
		});
	}

}
