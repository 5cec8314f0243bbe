/*
 * Complaint reason rows for the job detail popup, read on demand from JobDetailPresenter. Each row
 * shows one reason string in the shared pop list item layout.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.JobDetailPresenter;
import com.example.myjob.common.AdapterUtils;

/**
 * 职位投诉列表adapter
 * 
 *
 */
public class JobDetailComplainPopAdapter extends BaseAdapter {
    private Context context;
    private JobDetailPresenter presenter;

    public JobDetailComplainPopAdapter(Context context, JobDetailPresenter presenter){
        this.context=context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        // Row count and text both come from the presenter, so it owns the list of reasons.
        return presenter.getComplainStrCount();
    }

    @Override
    public String getItem(int position) {
        return presenter.getComplainStrItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it is valid only while the presenter's list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The shared row layout is inflated only without a recycled view; the label is always
        // rewritten.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.publish_job_pop_list_item, null);
        }
        TextView complainText = (TextView) AdapterUtils.getHolerItem(convertView, R.id.pop_item_name);
        complainText.setText(getItem(position));
        return convertView;
    }

}
