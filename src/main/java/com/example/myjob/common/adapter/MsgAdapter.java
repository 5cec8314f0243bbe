/*
 * Binds MsgItem entries to message list rows, showing an unread marker, a type icon chosen by
 * message type id, the title, the body text and the creation date. Rows are inflated once and
 * recycled through a ViewHolder tag, and setMsgList must be called before the list queries the
 * adapter.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.domin.MsgItem;

import java.util.List;

public class MsgAdapter extends BaseAdapter {
    private Context context;
    private List<MsgItem> msgLists;

    public void setMsgList(List<MsgItem> jobLists) {
        this.msgLists = jobLists;
    }


    public MsgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return msgLists.size();
    }

    @Override
    public Object getItem(int position) {
        return msgLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("Dddddd:" + msgLists.size());
        ViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate( R.layout.message_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.msg_item_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.msg_item_content);
            viewHolder.recTime = (TextView) convertView.findViewById(R.id.msg_item_rec_time);
            viewHolder.msgTypeImg = (ImageView) convertView.findViewById(R.id.msg_item_type_pic);
            viewHolder.msgUnreadImg = (ImageView) convertView.findViewById(R.id.msg_item_unread);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        MsgItem mi = msgLists.get(position);
        // The unread marker is removed from the layout (GONE) once the item reports it as read and
        // shown otherwise; it is set on every bind because a recycled row still carries the
        // previous row's state.
        viewHolder.msgUnreadImg.setVisibility(mi.isRead() == true ? View.GONE:View.VISIBLE);
        // Type ids 1 and 2 each get their own icon, ids 3 through 8 share the job icon, and any
        // other id leaves the current image as it is.
        switch (mi.getMessageTypeId()) {
            case 1:
                viewHolder.msgTypeImg.setImageResource(R.drawable.msg_sys);
                break;
            case 2:
                viewHolder.msgTypeImg.setImageResource(R.drawable.msg_ziji);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                viewHolder.msgTypeImg.setImageResource(R.drawable.msg_job);
                break;
        }
       viewHolder.title.setText(mi.getMessageTitle());
       // TextUtils.isEmpty is true for both null and an empty string, so either case clears the
       // content explicitly instead of keeping a recycled row's text.
       if(TextUtils.isEmpty(mi.getMessage())){
           viewHolder.content.setText("");
       }else{
        viewHolder.content.setText( mi.getMessage());}
       viewHolder.recTime.setText(mi.getDateCreated());
        return convertView;
    }

    class ViewHolder {
        TextView title, content, recTime;
        ImageView msgTypeImg,msgUnreadImg;
    }

}
