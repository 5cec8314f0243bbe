/*
 * Lists station names from JobSearchResultPresenter in a dialog, colouring the row at the
 * presenter's selected position orange and every other row gray.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.JobSearchResultPresenter;
import com.example.myjob.common.AdapterUtils;

public class JobStationDialogAdapter extends BaseAdapter
{
    private Context context;
    private JobSearchResultPresenter presenter;

    public JobStationDialogAdapter(Context context, JobSearchResultPresenter presenter)
    {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount()
    {
        return presenter.getStationCount();
    }

    @Override
    public String getItem(int position)
    {
        return presenter.getStationItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.job_station_dialog_list_item, null);
        }
        TextView stationName = (TextView) AdapterUtils.getHolerItem(convertView, R.id.station_name);
        stationName.setText(getItem(position));
        // Both colours are set on each call because rows are reused; with the selection at 2, row
        // 2 turns orange and a recycled row that was orange goes back to gray, once the list
        // redraws after the selection changes.
        if (presenter.getStationSelectPosition() == position)
            stationName.setTextColor(context.getResources().getColor(R.color.orange_selected));
        else
            stationName.setTextColor(context.getResources().getColor(R.color.gray_black_gray));

        return convertView;
    }
}
