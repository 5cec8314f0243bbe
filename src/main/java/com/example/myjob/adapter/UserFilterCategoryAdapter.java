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
 * Shows job categories as checkboxes and keeps a list of the selected ones, kept in step while
 * rows are bound.
 */
public class UserFilterCategoryAdapter extends BaseAdapter {
	private Context context;
	private FilterJobCategoryPresenter presenter;
	private List<FilterCategories> selectedCategories;
	public UserFilterCategoryAdapter(Context context, FilterJobCategoryPresenter presenter) {
		this.context=context;
		this.presenter=presenter;
		selectedCategories=new ArrayList<FilterCategories>();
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
		selectedCategories.clear();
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
		if(category.isSelected()){
			categoryName.setChecked(true);
			// The contains check keeps the list free of duplicates when a row is bound again.
			if(!selectedCategories.contains(category)){
				selectedCategories.add(category);
			}
		}else{
			categoryName.setChecked(false);
			selectedCategories.remove(category);
		}
		return convertView;
	}
}
