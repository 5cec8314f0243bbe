/*
 * Fills a job-detail screen from one JobDetailCommon, all in one pass inside the constructor.
 * Views are looked up by id on the given activity, so that activity's content view must already be
 * set. A people count or wage of 0 hides that whole group of views. An empty address hides the
 * address row. The work-time row is hidden only when both times are empty. Nothing is refreshed
 * afterwards, so a changed detail needs a new instance.
 */
package com.example.myjob.activity.job;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.domin.JobDetailCommon;

public class JobCommon {
	private TextView tv_salary;
	private ImageView tv_salary_img;
	private TextView tv_salary_label1;
	private TextView tv_salary_label2;
	private TextView tv_salary_danwei;
	private ImageView tv_salary_xinzitg1;
	private TextView tv_salary_xinzitg2;
	
	private ImageView tv_peopelrequired_img;
	private TextView tv_peopelrequired_label1;
	private TextView tv_peopelrequired_label2;
	private TextView tv_peopelrequired_label3;
	
	
	private TextView tv_apply_count;
	private TextView tv_danwei;// 薪资，单位
	private TextView tv_region;// 工作地区
	private TextView tv_address;// 工作地址

	private TextView tv_linkman;// 联系人

	private TextView tv_detail_description;
	
	private TextView tv_zhao_count;
	private TextView tv_address_label;
	private TextView tv_work_label1;
	private TextView tv_work_label2;
	
	
	private Activity activity;
	/**
	 * Read only during init; later changes to this object do not reach the views.
	 */
	private JobDetailCommon detail;
	
	private ImageView tv_work_img;
	private TextView tv_work_setartTime;// 工作开始时间
	private TextView tv_work_endTime;// 工作结束时间
	private TextView tv_z_startTime;
	private TextView tv_z_endTime;
	
	/**
	 * Binding and filling happen here, so the activity's layout must contain every id looked up in
	 * init.
	 */
	public JobCommon(Activity activity,JobDetailCommon detail) {
		this.activity = activity;
		this.detail = detail;
		init();
	}

	private void init() {
		tv_salary = (TextView) activity.findViewById(R.id.job_detail_salary);
		tv_salary_img = (ImageView) activity.findViewById(R.id.job_detail_salary_img);
		tv_salary_label1 = (TextView) activity.findViewById(R.id.job_detail_salary_label1);
		tv_salary_label2 = (TextView) activity.findViewById(R.id.job_detail_salary_label2);
		// This id is also used for tv_danwei, so both fields refer to the same view.
		tv_salary_danwei = (TextView) activity.findViewById(R.id.job_detail_danwei);
		tv_salary_xinzitg1 = (ImageView) activity.findViewById(R.id.xinzitg1);
		tv_salary_xinzitg2 = (TextView) activity.findViewById(R.id.xinzitg2);
		
		tv_peopelrequired_img = (ImageView) activity.findViewById(R.id.job_detail_peopelrequired_img);
		tv_peopelrequired_label1 = (TextView) activity.findViewById(R.id.job_detail_peopelrequired_label1);
		tv_peopelrequired_label2 = (TextView) activity.findViewById(R.id.job_detail_peopelrequired_label2);
		tv_peopelrequired_label3 = (TextView) activity.findViewById(R.id.job_detail_peopelrequired_label3);
		
		tv_apply_count = (TextView) activity.findViewById(R.id.job_detail_user_count);
		tv_danwei = (TextView) activity.findViewById(R.id.job_detail_danwei);
		tv_region = (TextView) activity.findViewById(R.id.job_detail_region);
		tv_address = (TextView) activity.findViewById(R.id.job_detail_detailAddress);
		tv_address_label = (TextView) activity.findViewById(R.id.job_detail_address_label);
		tv_linkman = (TextView) activity.findViewById(R.id.job_detail_linkman);
		
		tv_detail_description = (TextView) activity.findViewById(R.id.job_detail_detailMsg);
		
		tv_work_img = (ImageView) activity.findViewById(R.id.job_detail_worktime_img);
		tv_work_label1 = (TextView) activity.findViewById(R.id.job_detail_worktime_label1);
		tv_work_label2 = (TextView) activity.findViewById(R.id.job_detail_worktime_label2);
		tv_work_setartTime = (TextView) activity.findViewById(R.id.job_detail_work_startTime);
		tv_work_endTime = (TextView) activity.findViewById(R.id.job_detail_work_endTime);
		
		
		// 显示
		if (detail.getPeopleRequired() != 0) {
			// A count of 0 counts as not given, and the else branch hides the icon, three labels
			// and the count instead of showing "0". Otherwise the int is shown in decimal, so 5
			// shows "5".
			tv_apply_count.setText("" + detail.getPeopleRequired());    // 需要的人数
		} else {
			tv_peopelrequired_img.setVisibility(View.GONE);
	        tv_peopelrequired_label1.setVisibility(View.GONE);
	        tv_peopelrequired_label2.setVisibility(View.GONE);
	        tv_peopelrequired_label3.setVisibility(View.GONE);
	        tv_apply_count.setVisibility(View.GONE);
		}

		// A wage of 0 hides all seven salary views, including the unit view that tv_danwei also
		// points to.
		if (detail.getWage() != 0) {
			tv_salary.setText("" + detail.getWage());    // 工资额
		} else {
			tv_salary.setVisibility(View.GONE);
			tv_salary_img.setVisibility(View.GONE);
			tv_salary_label1.setVisibility(View.GONE);
			tv_salary_label2.setVisibility(View.GONE);
			tv_salary_danwei.setVisibility(View.GONE);
			tv_salary_xinzitg1.setVisibility(View.GONE);
			tv_salary_xinzitg2.setVisibility(View.GONE);
		}
		
		// Prefixes the unit with a slash, so "天" shows "/天". This view is the same one as
		// tv_salary_danwei, so when the wage is 0 it still gets text but stays hidden.
		tv_danwei.setText("/" + detail.getWageUnit());//工资 单位
		tv_region.setText(detail.getRegion());//工作区域
		// getAddress must not return null, since isEmpty is called on it; an empty address hides
		// both the value and its label.
		if (!detail.getAddress().isEmpty()) {
			tv_address.setText(detail.getAddress());  // 工作地址
		} else {
			tv_address.setVisibility(View.GONE);
			tv_address_label.setVisibility(View.GONE);
		}
		tv_linkman.setText(detail.getContact());      // 商家联系人
		// If only one time is set, the row stays visible and the other time view shows an empty
		// string.
		if (detail.getWorkFrom().isEmpty() && detail.getWorkEnd().isEmpty()) {
			tv_work_img.setVisibility(View.GONE);
			tv_work_label1.setVisibility(View.GONE);
			tv_work_label2.setVisibility(View.GONE);
			tv_work_setartTime.setVisibility(View.GONE);
			tv_work_endTime.setVisibility(View.GONE);
		} else {
			tv_work_endTime.setText(detail.getWorkEnd());   // 结束时间.
			tv_work_setartTime.setText(detail.getWorkFrom());// 起始时间.
		}

		// The description is set even when empty, and its view is never hidden.
		tv_detail_description.setText(detail.getDescription());
	}

}
