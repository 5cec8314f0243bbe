/*
 * Renders the presenter's JobModel results as rows. Each row shows the publish date, a category
 * icon, the title with a marker for sticky jobs, up to four group tags, the region and a wage
 * line. Most fields are set or cleared on each bind, because rows are recycled and would otherwise
 * keep a previous job's values.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.MySubscribePresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.model.JobModel;

public class SearchMySubscribeAdapter extends BaseAdapter {
	private MySubscribePresenter presenter;
	private Context context;
	public SearchMySubscribeAdapter(Context context,MySubscribePresenter presenter) {
		this.presenter=presenter;
		this.context=context;
	}

	@Override
	public int getCount() {
		return presenter.getJobModelsCount();
	}

	@Override
	public Object getItem(int position) {
		return presenter.getJobModelItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(context,R.layout.job_search_result_list_item, null);
		}
		// getItem returns Object, so this cast relies on the presenter supplying JobModel items.
		final JobModel jobModel=(JobModel)getItem(position);
		
		int categoryId=jobModel.getCategoryId();
		TextView jobTime=(TextView)AdapterUtils.getHolerItem(convertView, R.id.job_time);
		jobTime.setText(jobModel.getDatePublished());
		ImageView stationImg=(ImageView)AdapterUtils.getHolerItem(convertView, R.id.station_image);
		// Category ids 1 to 10 each pick an icon. Any other id sets no image, so the image view
		// stays as it was.
		switch (categoryId) {
		case 1:
			stationImg.setImageResource(R.drawable.paidan2);
			break;
		case 2:
			stationImg.setImageResource(R.drawable.cuxiao2);
			break;
		case 3:
			stationImg.setImageResource(R.drawable.liyi2);
			break;
		case 4:
			stationImg.setImageResource(R.drawable.jiajiao2);
			break;
		case 5:
			stationImg.setImageResource(R.drawable.fuwuyuan2);
			break;
		case 6:
			stationImg.setImageResource(R.drawable.huawuyuan2);
			break;
		case 7:
			stationImg.setImageResource(R.drawable.shixi2);
			break;
		case 8:
			stationImg.setImageResource(R.drawable.xiaoshou2);
			break;
		case 9:
			stationImg.setImageResource(R.drawable.yinyeyuan2);
			break;
		case 10:
			stationImg.setImageResource(R.drawable.qita2);
			break;
		}
		TextView stationName=(TextView)AdapterUtils.getHolerItem(convertView, R.id.station_name);
		stationName.setText(jobModel.getTitle());
		if(jobModel.isSticky()){
			// setCompoundDrawables draws a drawable only within its bounds, so the marker is given
			// bounds at its minimum width and height first.
			Drawable good = context.getResources().getDrawable(  
					R.drawable.good);
			good.setBounds(0, 0, good.getMinimumWidth(),  
					good.getMinimumHeight());  
			stationName.setCompoundDrawables(null, null, good, null);
		}else{
			// Clearing the drawables matters for a recycled row that last showed a sticky job.
			stationName.setCompoundDrawables(null, null, null, null);
		}
		
		// When empty, groups 1 to 3 use GONE and take no space, while group 4 uses INVISIBLE and
		// keeps its space.
		TextView group1=(TextView)AdapterUtils.getHolerItem(convertView, R.id.group1);
		if(!TextUtils.isEmpty(jobModel.getGroup1())){
			group1.setText(jobModel.getGroup1());
			group1.setVisibility(View.VISIBLE);
		}else{
			group1.setVisibility(View.GONE);
		}
		
		TextView group2=(TextView)AdapterUtils.getHolerItem(convertView, R.id.group2);
		if(!TextUtils.isEmpty(jobModel.getGroup2())){
			group2.setText(jobModel.getGroup2());
			group2.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(jobModel.getGroup1())){
			}
		}else{
			group2.setVisibility(View.GONE);
		}
		
		TextView group3=(TextView)AdapterUtils.getHolerItem(convertView, R.id.group3);
		if(!TextUtils.isEmpty(jobModel.getGroup3())){
			group3.setText(jobModel.getGroup3());
			group3.setVisibility(View.VISIBLE);
		}else{
			group3.setVisibility(View.GONE);
		}
		
		TextView group4=(TextView)AdapterUtils.getHolerItem(convertView, R.id.group4);
		if(!TextUtils.isEmpty(jobModel.getGroup4())){
			group4.setText(jobModel.getGroup4());
			group4.setVisibility(View.VISIBLE);
		}else{
			group4.setVisibility(View.INVISIBLE);
		}
		
		TextView locationName=(TextView)AdapterUtils.getHolerItem(convertView, R.id.location_name);
		locationName.setText(jobModel.getRegion());
		
		TextView wage=(TextView)AdapterUtils.getHolerItem(convertView, R.id.wage);
		String wageUnit=jobModel.getWageUnit();
		// With a unit, the text is the wage value, then "元/", then the unit. For wage 80 and unit
		// "天" it reads "80元/天", and only its first 2 characters, "80", get the wage_text_red_big
		// style.
		if(!TextUtils.isEmpty(wageUnit)){
			String wageValue=String.valueOf(jobModel.getWage());
			String wageStr=wageValue+"元/"+wageUnit;
			SpannableStringBuilder spanStr = new SpannableStringBuilder(wageStr); 
			TextAppearanceSpan textSpan=new TextAppearanceSpan(context, R.style.wage_text_red_big);
			spanStr.setSpan(textSpan, 0, wageValue.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE); 
			wage.setText(spanStr);
		}else{
			// Without a unit no wage text is shown, whatever getWage holds.
			wage.setText("");
		}
		
		return convertView;
	}
	

}
