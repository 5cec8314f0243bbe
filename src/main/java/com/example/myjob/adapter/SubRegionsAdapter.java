/*
 * Binds a list of Region sub-regions, given at construction, to text cells whose background shows
 * whether each region is chosen. RootRegionAdapter builds one of these per province row for its
 * GridView.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.domin.entity.Region;

import java.util.List;

/**
 * 城市地域
 *
 */
public class SubRegionsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held as given, and getCount and getItem read it directly. A null list therefore
	 * fails at first use, and later changes to it show when the cells rebind.
	 */
	private List<Region> subRegions;
	public SubRegionsAdapter(Context context,List<Region> subRegions) {
		this.context=context;
		this.subRegions=subRegions;
	}

	@Override
	public int getCount() {
		return subRegions.size();
	}

	@Override
	public Region getItem(int position) {
		return subRegions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(context,R.layout.text4, null);
		}
		Region region=getItem(position);
		TextView regionName=(TextView)AdapterUtils.getHolerItem(convertView, R.id.text1);
		regionName.setText(region.getName());
		if(region.isChosen()){
			regionName.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
		}else{
			regionName.setBackgroundResource(R.drawable.job_search_filte_text_bg_unselected);
		}
		return convertView;
	}
}
