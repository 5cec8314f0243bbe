/*
 * Feeds Grade names to a wheel picker through AbstractWheelTextAdapter, which inflates
 * grade_holo_layout and writes each getItemText into grade_name. The count and texts come from the
 * constructor's list.
 */
package com.example.myjob.common.adapter.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.myjob.R;
import com.example.myjob.common.domin.entity.Grade;

import java.util.ArrayList;
import java.util.List;

import wheel.adapters.AbstractWheelTextAdapter;

public class GradeAdapter extends AbstractWheelTextAdapter {

	private List<Grade> mGrades = new ArrayList<>();

	public GradeAdapter(Context context, List<Grade> grades) {
		super(context, R.layout.grade_holo_layout, 0);
		setItemTextResource(R.id.grade_name);
		// The caller's list is kept, not copied, so it must stay non-null, and requested indexes
		// must stay within its size.
		mGrades = grades;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);

		return view;
	}

	@Override
	public int getItemsCount() {
		return mGrades.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mGrades.get(index).getName();
	}

}
