/*
 * Feeds Region names to a wheel picker. The parent AbstractWheelTextAdapter inflates
 * city_holo_layout and puts getItemText into its city_name view, with the count and texts read
 * from the constructor's list.
 */
package com.example.myjob.common.adapter.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.myjob.R;
import com.example.myjob.common.domin.entity.Region;

import java.util.ArrayList;
import java.util.List;

import wheel.adapters.AbstractWheelTextAdapter;

public class CityAdapter extends AbstractWheelTextAdapter {

    private List<Region> regions = new ArrayList<>();

    public CityAdapter(Context context, List<Region> regions) {
        super(context, R.layout.city_holo_layout, 0);
        setItemTextResource(R.id.city_name);
        // The list is stored by reference, and getItemsCount and getItemText read it on each call,
        // so edits to the caller's list show up in later reads.
        this.regions = regions;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);

        return view;
    }

    @Override
    public int getItemsCount() {
        return regions.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return regions.get(index).getName();
    }

}
