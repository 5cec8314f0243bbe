/*
 * Binds work-dynamic messages to list rows, reading the count and items from the work dynamic
 * presenter. Each row shows two dates derived from one converted creation time, plus the message
 * type, job title and remark. Messages with type id 15 also reveal a reason block filled from the
 * note and label the detail text 投诉 ("complaint"). All other messages hide that block and show 详情
 * ("details").
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.WorkDynamicPresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.Util;
import com.example.myjob.model.SystemMessageModel;

public class WorkDynamicMsgAdapter extends BaseAdapter {

    private Context context;
    private WorkDynamicPresenter presenter;

    public WorkDynamicMsgAdapter(Context context, WorkDynamicPresenter presenter) {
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
            convertView = View.inflate(context, R.layout.work_dynamic_list_item,null);
        }


        SystemMessageModel model = getItem(position);

        TextView topDate = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_date_top);
        // Util.getTime runs once per row, and its result serves both the top date here and the
        // bottom date at the end.
        String timeCut = Util.getTime(model.getDateCreated());
        topDate.setText(Util.getStandardDate(timeCut));

        TextView msgType = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_type);
        msgType.setText(model.getMessageType());

        TextView msgTitleText = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_title);
        msgTitleText.setText(model.getJobTitle());

        TextView msgContent = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_content);
        msgContent.setText(model.getRemarkMessage());

        LinearLayout reasonLayout = (LinearLayout) AdapterUtils.getHolerItem(convertView, R.id.reason_layout);
        TextView detail = (TextView) AdapterUtils.getHolerItem(convertView, R.id.detail_text);
        // Both branches set the block's visibility and the detail label. Rows are recycled, so
        // without this a row last used for a type 15 message would keep its reason block and
        // complaint label when reused for another type.
        if(model.getMessageTypeId() ==  15){
            reasonLayout.setVisibility(View.VISIBLE);
            // The reason text is set only in this branch. When the block is hidden, its old text
            // stays in place but is not visible.
            TextView reason = (TextView) AdapterUtils.getHolerItem(convertView, R.id.reason);
            reason.setText(model.getNote());
            detail.setText("投诉");
        }else{
            reasonLayout.setVisibility(View.GONE);
            detail.setText("详情");
        }

        TextView msgDate = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_date);
        msgDate.setText(Util.getDate(timeCut));

        return convertView;
    }
}
