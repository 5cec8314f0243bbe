/*
 * Shows the presenter's job categories as checkbox rows and collects the selected ones. The rows
 * and getSelectedCategories both read each FilterCategories' selected flag from the presenter.
 * Nothing in this adapter changes that flag.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.FilterJobCategoryPresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.domin.FilterCategories;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows job categories as checkboxes and lists the selected ones.
 */
public class UserFilterCategoryAdapter extends BaseAdapter {
	private Context context;
	private FilterJobCategoryPresenter presenter;
	public UserFilterCategoryAdapter(Context context, FilterJobCategoryPresenter presenter) {
		this.context=context;
		this.presenter=presenter;
	}

	@Override
	public int getCount() {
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
	
	public List<FilterCategories> getSelectedCategories(){
		// Every selected category counts, whether its row has been bound or not.
		List<FilterCategories> selectedCategories=new ArrayList<FilterCategories>();
		// getCount and getItem go to the presenter on each pass. The result is a new list in
		// presenter order, and it is empty when nothing is selected.
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).isSelected()) {
				selectedCategories.add(getItem(i));
			}
		}
		return selectedCategories;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(context, R.layout.filter_category_list_item, null);
		}
		final FilterCategories category=getItem(position);
		CheckBox categoryName=(CheckBox)AdapterUtils.getHolerItem(convertView, R.id.category_name);
		categoryName.setText(category.getName());
		// Setting the checked state on every bind keeps a recycled checkbox from showing another
		// category's state.
		categoryName.setChecked(category.isSelected());
		return convertView;
	}
}
