/*
 * Feeds Category names to a wheel picker. The parent AbstractWheelTextAdapter inflates
 * grade_holo_layout and puts getItemText into its grade_name view, while the count and texts come
 * straight from the list given to the constructor.
 */
package com.example.myjob.common.adapter.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.myjob.R;
import com.example.myjob.model.Category;

import java.util.ArrayList;
import java.util.List;

import wheel.adapters.AbstractWheelTextAdapter;

public class CateAdapter extends AbstractWheelTextAdapter {

    private List<Category> mGrades = new ArrayList<>();

    public CateAdapter(Context context, List<Category> grades) {
        super(context, R.layout.grade_holo_layout, 0);
        setItemTextResource(R.id.grade_name);
        // The list is kept by reference, so the count and texts follow any later changes the
        // caller makes to it.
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
