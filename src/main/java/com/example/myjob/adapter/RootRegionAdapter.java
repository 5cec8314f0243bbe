/*
 * Lists top-level regions from RootRegionPresenter, one row per province with a nested GridView of
 * its sub-regions. Tapping a sub-region hands that Region to presenter.finishCurrentView. Counts
 * and items come from the presenter on each call, so the adapter keeps no list of its own.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.RootRegionPresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.domin.entity.Region;

import java.util.List;

/**
 * 顶级地域
 *
 */
public class RootRegionAdapter extends BaseAdapter {
	private Context context;
	private RootRegionPresenter presenter;
	public RootRegionAdapter(Context context,RootRegionPresenter presenter) {
		this.context=context;
		this.presenter=presenter;
	}

	@Override
	public int getCount() {
		return presenter.getAllRegionsCount();
	}

	@Override
	public Region getItem(int position) {
		return presenter.getAllRegionItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its layout, so only a null convertView is inflated. It is inflated
		// with no parent, so the list supplies the layout params.
		if(convertView==null){
			convertView=View.inflate(context,R.layout.root_region_list_item, null);
		}
		final Region region=getItem(position);
		TextView provinceName=(TextView)AdapterUtils.getHolerItem(convertView, R.id.province_name);
		provinceName.setText(region.getProvince());
		
		final List<Region> subRegions=region.getSubRegions();
		GridView regionGrid=(GridView)AdapterUtils.getHolerItem(convertView, R.id.region_grid);
		// A new SubRegionsAdapter is built on every bind, because a recycled row's grid may still
		// show another province's sub-regions.
		SubRegionsAdapter adapter=new SubRegionsAdapter(context,subRegions);
		regionGrid.setAdapter(adapter);
		regionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This position is the grid's own cell index into the subRegions captured for this
				// row, not the outer list position.
				presenter.finishCurrentView(subRegions.get(position));
			}
		});
		return convertView;
	}
}
