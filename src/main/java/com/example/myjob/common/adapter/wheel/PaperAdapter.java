/*
 * Feeds Paper names to a wheel picker via AbstractWheelTextAdapter, using paper_holo_layout and
 * its paper_name view, and lets replaceAll swap the choices later.
 */
package com.example.myjob.common.adapter.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.myjob.R;
import com.example.myjob.common.domin.entity.Paper;

import java.util.ArrayList;
import java.util.List;

import wheel.adapters.AbstractWheelTextAdapter;

public class PaperAdapter extends AbstractWheelTextAdapter {

    private List<Paper> mPapers = new ArrayList<>();

    public PaperAdapter(Context context, List<Paper> papers) {
        super(context, R.layout.paper_holo_layout, 0);
        setItemTextResource(R.id.paper_name);
        mPapers = papers;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);

        return view;
    }

    @Override
    public int getItemsCount() {
        return mPapers.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return mPapers.get(index).getName();
    }

    public void replaceAll(List<Paper> papers) {
        // Clears and refills the list the constructor received, so the caller's list changes too;
        // passing that same list leaves it empty, since clear runs first. notifyDataChangedEvent
        // then tells the wheel the data changed.
        mPapers.clear();
        mPapers.addAll(papers);
        notifyDataChangedEvent();
    }

}
