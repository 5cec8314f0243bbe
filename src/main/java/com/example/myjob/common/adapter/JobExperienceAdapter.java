/*
 * Shows a list of Mycvs records as rows with a picture, category, hire date, company, region, wage
 * unit and up to four condition icons. getView inflates or recycles a row, caches its views in a
 * ViewHolder kept as the row's tag, then sets every text and each icon's visibility from the
 * record. Every icon branch sets visibility explicitly, since a recycled row otherwise keeps the
 * previous record's icons.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.domin.entity.Mycvs;

import java.util.List;

public class JobExperienceAdapter extends BaseAdapter {
	private Context context;
	private List<Mycvs> jobLists;
	/**
	 * Pictures cycle by position: position 4 gives 4 % 3 = 1, the second drawable.
	 */
	private int[] heads = { R.drawable.item_img_1 ,R.drawable.item_img_2,
			R.drawable.item_img_3 };
	
	public JobExperienceAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before the adapter is used, because getCount reads jobLists with no null
	 * check.
	 */
	public void setJobList(List<Mycvs> jobLists) {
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
		// Prints the list size to standard output on every bind.
		System.out.println("Dddddd:"+jobLists.size());
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_cvs_job_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.job_item_title);
			viewHolder.type = (TextView) convertView
					.findViewById(R.id.job_item_jobCategory);
			viewHolder.job_item_company = (TextView) convertView
					.findViewById(R.id.job_item_company);
			viewHolder.position = (TextView) convertView
					.findViewById(R.id.job_item_region);
			viewHolder.wageunit = (TextView) convertView
					.findViewById(R.id.job_item_wageunit);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.job_item_time);
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.job_item_pic);
			viewHolder.img_baochi = (ImageView) convertView
                .findViewById(R.id.job_item_img_baochi);
			viewHolder.img_baozhu = (ImageView) convertView
                    .findViewById(R.id.job_item_img_baozhu);
			viewHolder.img_gender = (ImageView) convertView
                    .findViewById(R.id.job_item_img_gender);
			viewHolder.img_jiesuan = (ImageView) convertView
                    .findViewById(R.id.job_item_img_jsfs);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Mycvs job = jobLists.get(position);
		int headIndex = position % heads.length;
		viewHolder.pic.setImageResource(heads[headIndex]);
		// Title and type both show the category name.
		viewHolder.title.setText(job.getCategoryName());
		viewHolder.type.setText(job.getCategoryName());
		viewHolder.time.setText(job.getDateHired());
		viewHolder.job_item_company.setText(job.getCompanyName());
		viewHolder.position.setText(job.getRegion());
		// The unit gets a leading slash; a null unit shows as "/null", because string
		// concatenation turns null into that text.
		viewHolder.wageunit.setText("/"+job.getWageUnit());
		
		String js=job.getTerm();
		// Made visible first so a row that hid the icon earlier shows it again. Only the three
		// recognised term strings set an icon; anything else, including null, hides it.
		viewHolder.img_jiesuan.setVisibility(View.VISIBLE);
		if("日结".equals(js)){
			viewHolder.img_jiesuan.setImageResource(R.drawable.icon_rijie);
		}else if("月结".equals(js)){
			viewHolder.img_jiesuan.setImageResource(R.drawable.icon_yuejie);
		}else if("周结".equals(js)){
			viewHolder.img_jiesuan.setImageResource(R.drawable.icon_zhoujie);
		}else{
			viewHolder.img_jiesuan.setVisibility(View.GONE);
		}
		
		// The room and dinner icons keep the drawable from the layout and only toggle visibility.
		if(job.isIncludeRoom()){
			viewHolder.img_baozhu.setVisibility(View.VISIBLE);
		}else{
			viewHolder.img_baozhu.setVisibility(View.GONE);
		}
		
		if(job.isIncludeDinner()){
			viewHolder.img_baochi.setVisibility(View.VISIBLE);
		}else{
			viewHolder.img_baochi.setVisibility(View.GONE);
		}
		// Gender is a string here: the two recognised values pick an icon, and any other value,
		// including null, hides it.
		String sex=job.getGender();
		if("女".equals(sex)){
			viewHolder.img_gender.setImageResource(R.drawable.icon_gril);
			viewHolder.img_gender.setVisibility(View.VISIBLE);
		}else if("男".equals(sex)){
			viewHolder.img_gender.setVisibility(View.VISIBLE);
			viewHolder.img_gender.setImageResource(R.drawable.icon_man);
		}else{
			viewHolder.img_gender.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds one row's views, filled once at inflation and read back from the tag on reuse.
	 */
	class ViewHolder {
		TextView title;
		TextView type;
		TextView position;
		TextView salary;
		TextView time;
		TextView job_item_company;
		private ImageView pic;
		private ImageView img_jiesuan,img_gender,img_baozhu,img_baochi;
		TextView wageunit;

	}
}
