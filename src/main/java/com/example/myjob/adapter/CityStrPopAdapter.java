/*
 * Supplies the city-choice rows for the publish popup. The count and the text come from the
 * presenter each time the list asks, so the rows always mirror the presenter's current city
 * strings.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.CompanyPublishJobPresenter;
import com.example.myjob.common.AdapterUtils;

/**
 * 城市列表adapter
 * 
 *
 */
public class CityStrPopAdapter extends BaseAdapter {
	private Context context;
	private CompanyPublishJobPresenter presenter;

	public CityStrPopAdapter(Context context,CompanyPublishJobPresenter presenter){
		this.context=context;
		this.presenter = presenter;
	}
	@Override
	public int getCount() {
		return presenter.getCityStrCount();
	}

	@Override
	public String getItem(int position) {
		return presenter.getCityStrItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position; no stable ids are derived.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and its text is overwritten below, so no stale label
		// survives.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.publish_job_pop_list_item, null);
		}
		TextView city = (TextView) AdapterUtils.getHolerItem(convertView, R.id.pop_item_name);
		city.setText(getItem(position));
		return convertView;
	}

}
