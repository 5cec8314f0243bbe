/*
 * Shows the areas of one city from SingleCityRegionPresenter as rows with a checked or unchecked
 * image and the area name. The presenter owns the list and each RegionModel's checked flag. This
 * adapter only reads them, so a change appears only when the list rebinds the row.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.SingleCityRegionPresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.model.RegionModel;

/**
 * 城市地域
 *
 */
public class SingleCityRegionAdapter extends BaseAdapter {
	private Context context;
	private SingleCityRegionPresenter presenter;
	public SingleCityRegionAdapter(Context context,SingleCityRegionPresenter presenter) {
		this.context=context;
		this.presenter=presenter;
	}

	@Override
	public int getCount() {
		return presenter.getRegionAreaCount();
	}

	@Override
	public RegionModel getItem(int position) {
		return presenter.getRegionAreaItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(context,R.layout.single_city_region_list_item, null);
		}
		RegionModel model=getItem(position);
		ImageView checkImage=(ImageView)AdapterUtils.getHolerItem(convertView, R.id.check_image);
		// Both branches set a background, so a recycled row never keeps the previous area's check
		// state. The image is applied as the view's background, not its source.
		if(model.isChecked()){
			checkImage.setBackgroundResource(R.drawable.xuanzhong);
		}else{
			checkImage.setBackgroundResource(R.drawable.weixuanzhong);
		}
		
		TextView regionName=(TextView)AdapterUtils.getHolerItem(convertView, R.id.region_name);
		regionName.setText(model.getAreaName());
		return convertView;
	}
}
