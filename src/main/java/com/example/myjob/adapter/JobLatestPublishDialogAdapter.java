/*
 * Lists "latest published" filter options from JobSearchResultPresenter in a dialog. It uses the
 * same row layout as the area dialog and highlights the presenter's selected option.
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

/**
 * 最近发表adapter
 * 
 *
 */
public class JobLatestPublishDialogAdapter extends BaseAdapter {

	private Context context;
	private JobSearchResultPresenter presenter;

	public JobLatestPublishDialogAdapter(Context context,
			JobSearchResultPresenter presenter
			) {
		this.context = context;
		this.presenter = presenter;
	}

	@Override
	public int getCount() {
		return presenter.getLatestPublishCount();
	}

	@Override
	public String getItem(int position) {
		// The item is a plain string label supplied by the presenter.
		return presenter.getLatestPublishItem(position);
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
	
		TextView publishTime = (TextView) AdapterUtils.getHolerItem(convertView,
				R.id.station_name);
		
		publishTime.setText(getItem(position));
		// Both branches set the color because recycled rows would otherwise keep an orange label.
		// With selection 0, only the first row is orange and the rest are near-black.
		if(presenter.getLatestPublishSelectPosition() == position){
			publishTime.setTextColor(context.getResources().getColor(R.color.orenge_text));
		}else{
			publishTime.setTextColor(context.getResources().getColor(R.color.near_black_color));
		}

		return convertView;
	}
}
