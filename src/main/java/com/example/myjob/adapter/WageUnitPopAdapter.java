/*
 * Backs a pop-up list of wage units. The count and each row's string are read from the publish-job
 * presenter on every call, so the adapter keeps no copy and shows whatever the presenter holds
 * when the list is redrawn.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.CompanyPublishJobPresenter;
import com.example.myjob.common.AdapterUtils;

public class WageUnitPopAdapter extends BaseAdapter {

    private Context context;
    private CompanyPublishJobPresenter presenter;

    public WageUnitPopAdapter(Context context, CompanyPublishJobPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.getUnitCount();
    }

    @Override
    public String getItem(int position) {
        return presenter.getUnitItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when the list passes no recycled view. A reused row keeps its
        // layout and only its text is replaced below.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.publish_job_pop_list_item,null);
        }

        TextView unit = (TextView) AdapterUtils.getHolerItem(convertView, R.id.pop_item_name);
        unit.setText(getItem(position));

        return convertView;
    }
}
