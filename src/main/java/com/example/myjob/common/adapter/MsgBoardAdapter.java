/*
 * Lists MsgBoard entries with a title, a publish date and a rotating head icon. Clicking a row
 * opens MsgBoardDetailActivity with the board id under the "id" extra. setItems must be called
 * before the list queries the adapter, and rows are recycled through a ViewHolder tag.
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
import com.example.myjob.activity.message.MsgBoardDetailActivity;
import com.example.myjob.common.domin.MsgBoard;

import java.util.List;

public class MsgBoardAdapter extends BaseAdapter {
    private List<MsgBoard> items;
    private Context context;
    /**
     * Six slots with each icon repeated twice, so each consecutive pair of rows shares an icon.
     */
    private int[] heads = {R.drawable.msg_item_icon1,R.drawable.msg_item_icon1,R.drawable.msg_item_icon2,R.drawable.msg_item_icon2,R.drawable.msg_item_icon3,R.drawable.msg_item_icon3};
    public MsgBoardAdapter(Context context) {
        this.context = context;
    }
    public void setItems(List<MsgBoard> items) {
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

        final MsgBoard job = items.get(position);
        // The value position % 6 keeps the index inside heads; for example, position 7 gives 1 and
        // the first icon, position 8 gives 2 and the second, and the pattern repeats every six
        // rows.
        int i = position%6;
        viewHolder.pic.setImageResource(heads[i]);
        viewHolder.title.setText(job.getTitle());
        viewHolder.time.setText(job.getDatePublished());
        // The listener is replaced on every bind so it captures the board for this position, not
        // one from a recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", job.getBoardId());
                context.startActivity(new Intent(context, MsgBoardDetailActivity.class).putExtras(bundle));
            }
        });

        return convertView;
    }
    class ViewHolder {
        TextView title,time;
        private ImageView  pic;
    }
}
