/*
 * Binds each Job from the list given to setJobList into a row showing its title, company, view
 * count, region, date, wage and seven feature icons. It also wires two buttons in the row to open
 * the applicant screen and the attendance screen for that job. getView inflates or recycles a row
 * and reads its views through a ViewHolder kept as the row's tag. It then fills the text, sorts
 * icon drawables into two lists held on the adapter, and copies them into seven image slots. Both
 * lists are emptied at the end of every getView call, so each bind starts from empty lists.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.companyCenter.ApplyJobUserActivity;
import com.example.myjob.activity.companyCenter.CompanyMemberManagerAttendanceActivity;
import com.example.myjob.common.domin.Job;

import java.util.ArrayList;
import java.util.List;

public class CompanyMemberManagerJobItemAdapter extends BaseAdapter {
	private Context context;
	private List<Job> jobLists;
	/**
	 * These button views are held on the adapter rather than in the ViewHolder, so they refer to
	 * whichever row's views getView looked up most recently.
	 */
	private RelativeLayout company_member_manager_job_item_rl;
	private ImageView company_member_manager_user_apply_img,company_member_manager_user_attendance_img,company_member_manager_user_salary_list_img;
	private RelativeLayout company_member_manager_user_apply_rl,company_member_manager_user_attendance_rl,company_member_manager_user_salary_list_rl;
	/**
	 * Scratch lists filled during one getView call: map1 holds the icons placed first and map2
	 * those placed after. Together they always end with seven drawables, one per icon slot.
	 */
	List<Integer> map1 = new ArrayList<Integer>();
	List<Integer> map2 = new ArrayList<Integer>();
	/**
	 * The row picture is chosen by position modulo the array length, but all three entries are the
	 * same drawable, so every row gets that picture.
	 */
	private int[] heads = { R.drawable.duihuakuang,
			R.drawable.duihuakuang, R.drawable.duihuakuang };

	public CompanyMemberManagerJobItemAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before the adapter is attached, because getCount and getItem read jobLists
	 * without a null check. The list is stored, not copied.
	 */
	public void setJobList(List<Job> jobLists) {
		this.jobLists = jobLists;
	}

	@Override
	public int getCount() {
		return jobLists.size();
	}

	@Override
	public Object getItem(int position) {
		return jobLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.company_member_manager_job_item, null);
			viewHolder = new ViewHolder();
			// Only a freshly inflated row looks up all seven adapter-level views; a recycled row
			// looks up just the apply and attendance images again in the else branch.
			company_member_manager_job_item_rl=(RelativeLayout) convertView.findViewById(R.id.company_member_manager_job_item_rl);
			company_member_manager_user_apply_img=(ImageView) convertView.findViewById(R.id.company_member_manager_user_apply_img);
			company_member_manager_user_attendance_img=(ImageView) convertView.findViewById(R.id.company_member_manager_user_attendance_img);
			company_member_manager_user_salary_list_img=(ImageView) convertView.findViewById(R.id.company_member_manager_user_salary_list_img);
			company_member_manager_user_apply_rl=(RelativeLayout) convertView.findViewById(R.id.company_member_manager_user_apply_rl);
			company_member_manager_user_attendance_rl=(RelativeLayout) convertView.findViewById(R.id.company_member_manager_user_attendance_rl);
			company_member_manager_user_salary_list_rl=(RelativeLayout) convertView.findViewById(R.id.company_member_manager_user_salary_list_rl);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.job_item_title);
			viewHolder.type = (TextView) convertView
					.findViewById(R.id.job_item_jobCategory);
			viewHolder.count = (TextView) convertView
					.findViewById(R.id.job_item_read_count);
			viewHolder.salary = (TextView) convertView
					.findViewById(R.id.job_item_salary);
			viewHolder.position = (TextView) convertView
					.findViewById(R.id.job_item_region);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.job_item_time);
			viewHolder.wageunit = (TextView) convertView
					.findViewById(R.id.job_item_wageunit);
			viewHolder.salaryunit = (TextView) convertView
					.findViewById(R.id.job_item_yuan);
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.job_item_pic);
            viewHolder.img_1=(ImageView)convertView.findViewById(R.id.job_item_img_1);
            viewHolder.img_2=(ImageView)convertView.findViewById(R.id.job_item_img_2);
            viewHolder.img_3=(ImageView)convertView.findViewById(R.id.job_item_img_3);
            viewHolder.img_4=(ImageView)convertView.findViewById(R.id.job_item_img_4);
            viewHolder.img_5=(ImageView)convertView.findViewById(R.id.job_item_img_5);
            viewHolder.img_6=(ImageView)convertView.findViewById(R.id.job_item_img_6);
            viewHolder.img_7=(ImageView)convertView.findViewById(R.id.job_item_img_7);
			// Storing the holder as the tag lets a recycled row skip these findViewById calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// a recycled row must bind its own buttons, not those of the last inflated row
			company_member_manager_user_apply_img=(ImageView) convertView.findViewById(R.id.company_member_manager_user_apply_img);
			company_member_manager_user_attendance_img=(ImageView) convertView.findViewById(R.id.company_member_manager_user_attendance_img);
		}
		// Declared final so the click listeners below can capture this row's job.
		final Job job = jobLists.get(position);
		// The company name goes into the view the holder calls type.
		viewHolder.type.setText(job.getCompanyName());
		
		// A new listener is set on every bind so a recycled button opens the job it now shows. The
		// extras carry jobId and peopleRequired.
		company_member_manager_user_apply_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putInt("jobId", job.getJobId());
				bundle.putInt("peopleRequired", job.getPeopleRequired());
				context.startActivity(new Intent(context, ApplyJobUserActivity.class).putExtras(bundle));
			}
		});
		
		// Opens the attendance screen with type1 set to "1" and the job id.
		company_member_manager_user_attendance_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("type1", "1");
				bundle.putInt("jobId", job.getJobId());
				context.startActivity(new Intent(context, CompanyMemberManagerAttendanceActivity.class).putExtras(bundle));
			}
		});
    
		
		
		
		
		
		// With three entries, position 5 gives index 5 % 3 = 2.
		int headIndex = position % heads.length;
		viewHolder.pic.setImageResource(heads[headIndex]);
		viewHolder.title.setText(job.getTitle());
		viewHolder.count.setText("" + job.getViewTimes());
		viewHolder.position.setText(job.getRegion());
		viewHolder.time.setText(job.getDateCreated());
		// Both branches set visibility because a recycled row keeps whatever the previous job set.
		// A wage of zero or below hides the amount and both unit views.
		if (job.getWage() > 0) {
			viewHolder.salary.setVisibility(View.VISIBLE);
			viewHolder.wageunit.setVisibility(View.VISIBLE);
			viewHolder.salaryunit.setVisibility(View.VISIBLE);
			viewHolder.salary.setText("" + job.getWage());
			viewHolder.wageunit.setText("/" + job.getWageUnit());

		} else {
			viewHolder.salary.setVisibility(View.GONE);
			viewHolder.wageunit.setVisibility(View.GONE);
			viewHolder.salaryunit.setVisibility(View.GONE);
		}
		
		 
		// Each check adds one drawable to map1 or map2, except that the term check always adds to
		// map1 and the gender check adds two. So map1 ends with between two and seven entries, and
		// the two lists total seven.
		if(job.getDeposit()==1){
			map1.add(R.drawable.qian1);
		}else{
			map2.add(R.drawable.qian2);
		}
		
		// Gender 0 and 1 each put one icon in each list, in opposite variants; any other value
		// puts both gender icons in map1.
		int sex=job.getGender();
		System.out.println("这边的Gender："+sex);
		if (sex==0) {
			map1.add(R.drawable.nv1);
			map2.add(R.drawable.nan2);
		}else if(sex==1){
			map2.add(R.drawable.nv2);
			map1.add(R.drawable.nan1);
		}else{
			map1.add(R.drawable.nan1);
			map1.add(R.drawable.nv1);
		}
		
		// The constant sits on the left of equals, so a null term falls through to the last branch
		// instead of throwing. Any unrecognised term adds the wan1 icon.
		String js=job.getTerm();
		Log.i("111111111111111,", js+"");
		if("日结".equals(js)){
			map1.add(R.drawable.ri1);
		}else if("月结".equals(js)){
			map1.add(R.drawable.yue1);
		}else if("周结".equals(js)){
			map1.add(R.drawable.zhou1);
		}else{
			map1.add(R.drawable.wan1);
		}
		
		if(job.getIncludeDinner()){
			map1.add(R.drawable.fan1);
		}else{
			map2.add(R.drawable.fanhui1);
		}
		
		if(job.getIncludeRoom()){
			map1.add(R.drawable.zhu1);
		}else{
			map2.add(R.drawable.zhu2);
		}
		
		if(job.getIncludeCommission()){
			map1.add(R.drawable.ti1);
		}else{
			map2.add(R.drawable.ti2);
		}
		
		// map1 fills the first slots and map2 the rest. Example: deposit 1, gender 0, a term
		// matching the first string, dinner included, no room and no commission give map1 =
		// [qian1, nv1, ri1, fan1] and map2 = [nan2, zhu2, ti2], so case 4 shows those seven in
		// that order.
		switch (map1.size()) {
		case 1:
			viewHolder.img_1.setImageResource(map1.get(0));
			viewHolder.img_2.setImageResource(map2.get(0));
			viewHolder.img_3.setImageResource(map2.get(1));
			viewHolder.img_4.setImageResource(map2.get(2));
			viewHolder.img_5.setImageResource(map2.get(3));
			viewHolder.img_6.setImageResource(map2.get(4));
			viewHolder.img_7.setImageResource(map2.get(5));
			break;
		case 2:
			viewHolder.img_1.setImageResource(map1.get(0));
			viewHolder.img_2.setImageResource(map1.get(1));
			viewHolder.img_3.setImageResource(map2.get(0));
			viewHolder.img_4.setImageResource(map2.get(1));
			viewHolder.img_5.setImageResource(map2.get(2));
			viewHolder.img_6.setImageResource(map2.get(3));
			viewHolder.img_7.setImageResource(map2.get(4));
			break;
		case 3:
			viewHolder.img_1.setImageResource(map1.get(0));
			viewHolder.img_2.setImageResource(map1.get(1));
			viewHolder.img_3.setImageResource(map1.get(2));
			viewHolder.img_4.setImageResource(map2.get(0));
			viewHolder.img_5.setImageResource(map2.get(1));
			viewHolder.img_6.setImageResource(map2.get(2));
			viewHolder.img_7.setImageResource(map2.get(3));
			break;
		case 4:
			viewHolder.img_1.setImageResource(map1.get(0));
			viewHolder.img_2.setImageResource(map1.get(1));
			viewHolder.img_3.setImageResource(map1.get(2));
			viewHolder.img_4.setImageResource(map1.get(3));
			viewHolder.img_5.setImageResource(map2.get(0));
			viewHolder.img_6.setImageResource(map2.get(1));
			viewHolder.img_7.setImageResource(map2.get(2));
			break;
		case 5:
			viewHolder.img_1.setImageResource(map1.get(0));
			viewHolder.img_2.setImageResource(map1.get(1));
			viewHolder.img_3.setImageResource(map1.get(2));
			viewHolder.img_4.setImageResource(map1.get(3));
			viewHolder.img_5.setImageResource(map1.get(4));
			viewHolder.img_6.setImageResource(map2.get(0));
			viewHolder.img_7.setImageResource(map2.get(1));
			break;
		case 6:
			viewHolder.img_1.setImageResource(map1.get(0));
			viewHolder.img_2.setImageResource(map1.get(1));
			viewHolder.img_3.setImageResource(map1.get(2));
			viewHolder.img_4.setImageResource(map1.get(3));
			viewHolder.img_5.setImageResource(map1.get(4));
			viewHolder.img_6.setImageResource(map1.get(5));
			viewHolder.img_7.setImageResource(map2.get(0));
			break;
		case 7:
			viewHolder.img_1.setImageResource(map1.get(0));
			viewHolder.img_2.setImageResource(map1.get(1));
			viewHolder.img_3.setImageResource(map1.get(2));
			viewHolder.img_4.setImageResource(map1.get(3));
			viewHolder.img_5.setImageResource(map1.get(4));
			viewHolder.img_6.setImageResource(map1.get(5));
			viewHolder.img_7.setImageResource(map1.get(6));
			break;
		case 8:
			viewHolder.img_1.setImageResource(map1.get(0));
			viewHolder.img_2.setImageResource(map1.get(1));
			viewHolder.img_3.setImageResource(map1.get(2));
			viewHolder.img_4.setImageResource(map1.get(3));
			viewHolder.img_5.setImageResource(map1.get(4));
			viewHolder.img_6.setImageResource(map1.get(5));
			viewHolder.img_7.setImageResource(map1.get(6));
			break;
		}
		// Clearing here keeps the next row's icons from being appended after this row's; without
		// it the lists would grow across rows and the switch would pick the wrong entries.
		map1.clear();
		map2.clear();
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("jobId", job.getJobId());
			}
		});
		return convertView;
	}

	/**
	 * Caches one row's text and image views; it is created once per inflated row and read back
	 * from the tag on reuse.
	 */
	class ViewHolder {
		TextView title;
		TextView type;
		TextView position;
		TextView salary;
		TextView time;
		TextView count;
		TextView wageunit;
		TextView salaryunit;
		private ImageView pic;
		private ImageView img_1,img_2,img_3,img_4,img_5,img_6,img_7;
	}
}
