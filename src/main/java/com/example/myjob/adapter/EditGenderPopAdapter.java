/*
 * Gender rows for the user-info editing popup, read on demand from EditUserInfoPresenter. Each row
 * is a single text line in the shared pop list item layout.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.EditUserInfoPresenter;
import com.example.myjob.common.AdapterUtils;

/**
 * 性别列表
 * 
 *
 */
public class EditGenderPopAdapter extends BaseAdapter {
	private Context context;
	private EditUserInfoPresenter presenter;
	public EditGenderPopAdapter(Context context, EditUserInfoPresenter presenter) {
		this.context=context;
		this.presenter =presenter;
	}
	@Override
	public int getCount() {
		// The row count follows the presenter, so the list length changes with whatever the
		// presenter reports.
		return presenter.getGenderCount();
	}

	@Override
	public String getItem(int position) {
		return presenter.getGenderItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row view is inflated only when none is offered for reuse; its label is always reset.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.publish_job_pop_list_item, null);
		}
		TextView gender = (TextView) AdapterUtils.getHolerItem(convertView, R.id.pop_item_name);
		gender.setText(getItem(position));
		return convertView;
	}

}
