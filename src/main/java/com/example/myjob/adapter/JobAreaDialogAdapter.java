/*
 * Lists regions from JobSearchResultPresenter in a dialog. Each row shows the area name, and the
 * presenter's selected region position is highlighted. Selection lives in the presenter, so the
 * list must be redrawn after it changes for the highlight to move.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.JobSearchResultPresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.model.RegionModel;

/**
 * 地区数据显示在dialog中
 * 
 */
public class JobAreaDialogAdapter extends BaseAdapter {

	private JobSearchResultPresenter presenter;
	private Context context;

	public JobAreaDialogAdapter(Context context,
			JobSearchResultPresenter presenter) {
		this.context = context;
		this.presenter = presenter;
	}

	@Override
	public int getCount() {
		return presenter.getAreaCount();
	}

	@Override
	public RegionModel getItem(int position) {
		return presenter.getAreaItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.job_station_dialog_list_item, null);
		}
		// The item comes straight from the presenter; a null region would fail at getAreaName.
		RegionModel area = getItem(position);
		TextView areaName = (TextView) AdapterUtils.getHolerItem(convertView,
				R.id.station_name);
		
		areaName.setText(area.getAreaName());
		// Both branches set a color because recycled rows keep the old one. If the selected
		// position is 2, only row 2 is orange and every other row is reset to near-black.
		if(presenter.getRegionSelectPosition() == position){
			areaName.setTextColor(context.getResources().getColor(R.color.orenge_text));
		}else{
			areaName.setTextColor(context.getResources().getColor(R.color.near_black_color));
		}

		return convertView;
	}
}
