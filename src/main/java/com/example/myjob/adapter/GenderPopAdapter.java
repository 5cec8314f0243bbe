/*
 * Gender rows for the job publish popup, read from CompanyPublishJobPresenter. The click listener
 * in the popup relies on row 0 being the unrestricted choice and rows 1 and 2 the two genders.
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
 * 性别列表
 * 
 *
 */
public class GenderPopAdapter extends BaseAdapter {
	private Context context;
	private CompanyPublishJobPresenter presenter;
	
	public GenderPopAdapter(Context context,CompanyPublishJobPresenter presenter){
		this.context=context;
		this.presenter = presenter;
	}
	@Override
	public int getCount() {
		// Rows beyond index 2 are still shown, but the popup's click listener ignores them.
		return presenter.getGenderCount();
	}

	@Override
	public String getItem(int position) {
		// The same presenter text is what the popup later shows as the chosen gender for rows 1
		// and 2.
		return presenter.getGenderItem(position);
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
		TextView gender = (TextView) AdapterUtils.getHolerItem(convertView, R.id.pop_item_name);
		gender.setText(getItem(position));
		return convertView;
	}

}
