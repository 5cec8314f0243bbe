/*
 * Feeds Position names to a wheel picker via AbstractWheelTextAdapter, reusing the paper layout
 * and its paper_name view, and lets replaceAll swap the choices in place.
 */
package com.example.myjob.common.adapter.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.myjob.R;
import com.example.myjob.common.domin.entity.Position;

import java.util.ArrayList;
import java.util.List;

import wheel.adapters.AbstractWheelTextAdapter;

public class PosiAdapter extends AbstractWheelTextAdapter {

    private List<Position> mPapers = new ArrayList<>();

    public PosiAdapter(Context context, List<Position> papers) {
        super(context, R.layout.paper_holo_layout, 0);
        setItemTextResource(R.id.paper_name);
        // The field named mPapers holds Position items; it is the caller's own list, which
        // replaceAll later clears and refills.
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

    public void replaceAll(List<Position> papers) {
        mPapers.clear();
        mPapers.addAll(papers);
        // Called only after the refill, so listeners are told of the change once the new entries
        // are in place.
        notifyDataChangedEvent();
    }

}
