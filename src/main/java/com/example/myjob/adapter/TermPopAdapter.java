/*
 * Feeds CompanyPublishJobPresenter's term strings to a list, one text row per term. The count and
 * the items are read from the presenter at each call.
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

public class TermPopAdapter extends BaseAdapter {
	private Context context;
	private CompanyPublishJobPresenter presenter;
	public TermPopAdapter(Context context, CompanyPublishJobPresenter presenter) {
		this.context=context;
		this.presenter=presenter;
	}

	@Override
	public int getCount() {
		return presenter.getTermCount();
	}

	@Override
	public String getItem(int position) {
		return presenter.getTermItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(context, R.layout.publish_job_pop_list_item, null);
		}
		TextView term=(TextView)AdapterUtils.getHolerItem(convertView, R.id.pop_item_name);
		// getItem returns the String itself, so the row text is exactly the presenter's term.
		// Positions serve as item ids.
		term.setText(getItem(position));
		return convertView;
	}
}
