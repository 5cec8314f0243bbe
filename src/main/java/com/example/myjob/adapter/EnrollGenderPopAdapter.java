/*
 * Shows a fixed array of gender labels, one per row, using the shared pop list item layout.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.AdapterUtils;

public class EnrollGenderPopAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the caller's array reference, so edits to that array appear on the next redraw.
	 */
	private String[] genders;
	
	public EnrollGenderPopAdapter(Context context,String[] genders){
		this.context=context;
		this.genders=genders;
	}

	@Override
	public int getCount() {
		// A null array would throw here; an empty one gives an empty list.
		return genders.length;
	}

	@Override
	public Object getItem(int position) {
		return genders[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(context, R.layout.publish_job_pop_list_item, null);
		}
		TextView userGender = (TextView) AdapterUtils.getHolerItem(convertView, R.id.pop_item_name);
		userGender.setText(genders[position]);
		return convertView;
	}
}
