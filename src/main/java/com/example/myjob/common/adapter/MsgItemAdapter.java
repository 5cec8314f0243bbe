/*
 * Lists MsgItem entries with their message title and a rotating head icon, using the same row
 * layout and icon cycle as the board list; the time field is always blank. Clicking a row opens
 * MsgItemDetailActivity with the message id under the "id" extra, and setItems must be called
 * before the list queries the adapter.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.message.MsgItemDetailActivity;
import com.example.myjob.common.domin.MsgItem;

import java.util.List;

public class MsgItemAdapter extends BaseAdapter {
    private List<MsgItem> items;
    private Context context;
    /**
     * Indexed by position % 6: rows 0 and 1 get the first icon, rows 2 and 3 the second, rows 4
     * and 5 the third, and then the cycle repeats.
     */
    private int[] heads = {R.drawable.msg_item_icon1,R.drawable.msg_item_icon1,R.drawable.msg_item_icon2,R.drawable.msg_item_icon2,R.drawable.msg_item_icon3,R.drawable.msg_item_icon3};
    public MsgItemAdapter(Context context) {
        this.context = context;
    }
    public void setItems(List<MsgItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("Dddddd:"+items.size());
        ViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate( R.layout.msg_index_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.msg_item_title);
            viewHolder.time= (TextView) convertView.findViewById(R.id.msg_item_time);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.msg_item_pic);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        final MsgItem job = items.get(position);
        int i = position%6;
        viewHolder.pic.setImageResource(heads[i]);
        viewHolder.title.setText(job.getMessageTitle());
        // The time view is cleared on every bind, so a recycled row keeps no leftover text.
        viewHolder.time.setText("");
        // The listener is set again each time so the captured item matches this row's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", job.getMessageId());
                context.startActivity(new Intent(context, MsgItemDetailActivity.class).putExtras(bundle));
            }
        });

        return convertView;
    }
    class ViewHolder {
        TextView title,time;
        private ImageView  pic;
    }
}
