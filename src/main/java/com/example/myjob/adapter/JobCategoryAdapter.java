/*
 * Job category rows backed by CompanyJobCategoryPresenter. The list pulls count and items from the
 * presenter on demand, and each row shows a category name from a FilterCategories object.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.CompanyJobCategoryPresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.domin.FilterCategories;

/**
 * 职位分类adapter
 * 
 *
 */
public class JobCategoryAdapter extends BaseAdapter {
	private Context context;
	private CompanyJobCategoryPresenter presenter;
	
	public JobCategoryAdapter(Context context, CompanyJobCategoryPresenter presenter) {
		this.context=context;
		this.presenter = presenter;
	}

	@Override
	public int getCount() {
		// The count tracks the presenter's current category list.
		return presenter.getCategoryCount();
	}

	@Override
	public FilterCategories getItem(int position) {
		return presenter.getCategoryItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(context, R.layout.job_category_list_item, null);
		}
		// The item is fetched again per row, so a presenter change shows up on the next redraw.
		FilterCategories item = getItem(position);
		TextView categoryName = (TextView) AdapterUtils.getHolerItem(convertView, R.id.category_name);
		categoryName.setText(item.getName());

		return convertView;
	}

}
