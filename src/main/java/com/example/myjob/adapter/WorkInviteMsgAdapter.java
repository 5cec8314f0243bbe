/*
 * Binds work invitation messages to list rows, drawing the count and items from the work invite
 * presenter on each call. getView fills a recycled or newly inflated row from a
 * SystemMessageModel. The row shows two dates derived from one converted creation time, along with
 * the message type, job title, job category and sender name.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.WorkInviteMsgPresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.Util;
import com.example.myjob.model.SystemMessageModel;

public class WorkInviteMsgAdapter extends BaseAdapter {

    private Context context;
    private WorkInviteMsgPresenter presenter;

    public WorkInviteMsgAdapter(Context context, WorkInviteMsgPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.getModelsCount();
    }

    @Override
    public SystemMessageModel getItem(int position) {
        return presenter.getModelsItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = View.inflate(context, R.layout.work_invite_msg_list_item,null);
        }

        SystemMessageModel model = getItem(position);

        TextView topDate = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_date_top);
        // Util.getTime runs once per row. Its result feeds the standard-formatted top date here
        // and the Util.getDate text at the bottom.
        String timeCut = Util.getTime(model.getDateCreated());
        topDate.setText(Util.getStandardDate(timeCut));

        TextView msgType = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_type);
        msgType.setText(model.getMessageType());

        TextView msgTitleText = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_title);
        msgTitleText.setText(model.getJobTitle());

        // The job category goes into the view whose id is reason. The local name jobCategory
        // describes what that view holds in this row.
        TextView jobCategory = (TextView) AdapterUtils.getHolerItem(convertView, R.id.reason);
        jobCategory.setText(model.getJobCategory());

        TextView sender = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_sender_name);
        sender.setText(model.getSendingName());

        TextView msgDate = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_date);
        msgDate.setText(Util.getDate(timeCut));

        return convertView;
    }
}
