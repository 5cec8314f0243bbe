/*
 * Lists filter categories held by UserResumePresenter. The list asks for the count and items, the
 * presenter answers, and each row shows only the category name.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.UserResumePresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.domin.FilterCategories;

/**
 * 三级分类adapter
 * 
 *
 */
public class FilterCategoriesAdapter extends BaseAdapter {
	private Context context;
	private UserResumePresenter presenter;
	public FilterCategoriesAdapter(Context context,UserResumePresenter presenter){
		this.context=context;
		this.presenter=presenter;
	}
	@Override
	public int getCount() {
		return presenter.getCategoriesCount();
	}

	@Override
	public FilterCategories getItem(int position) {
		// Returns the domain object rather than a string, so click handlers can read more than the
		// name.
		return presenter.getCategoriesItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(context, R.layout.filter_categories_list_item, null);
		}
		// A null entry from the presenter would fail at getName.
		FilterCategories categories = getItem(position);
		TextView categoryName = (TextView) AdapterUtils.getHolerItem(convertView, R.id.category_name);
		categoryName.setText(categories.getName());
		return convertView;
	}

}
