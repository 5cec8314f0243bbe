/*
 * Builds message-group rows from NoticePresenter: each row shows an icon chosen by group id, an
 * unread badge, the group name, the latest title cut to twelve characters and a formatted creation
 * date. Rows are reused, so the badge visibility and the texts are set on every call.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.NoticePresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.Util;
import com.example.myjob.model.MsgListModel;

public class MsgListAdapter extends BaseAdapter
{
    private Context context;
    private NoticePresenter presenter;

    public MsgListAdapter(Context context, NoticePresenter presenter)
    {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount()
    {
        return presenter.getModelsCount();
    }

    @Override
    public MsgListModel getItem(int position)
    {
        return presenter.getModelsItem(position);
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
            convertView = View.inflate(context, R.layout.message_list_item, null);
        }
        MsgListModel model = getItem(position);
        ImageView inviteImg = (ImageView) AdapterUtils.getHolerItem(convertView, R.id.invite_img);
        // Group ids 101 to 104 each pick an icon; there is no default branch, so any other id sets
        // no image and the reused row keeps the one it had.
        switch (model.getGroupId())
        {
            case 101:
                inviteImg.setImageResource(R.drawable.xitongtubiao);
                break;
            case 102:
                inviteImg.setImageResource(R.drawable.gangweitubiao);
                break;
            case 103:
                inviteImg.setImageResource(R.drawable.zijinxinxi_msg);
                break;
            case 104:
                inviteImg.setImageResource(R.drawable.gongzuoyaoqing);
                break;
        }
        TextView badgeText = (TextView) AdapterUtils.getHolerItem(convertView, R.id.badge_text);
        if (model.getUnRead() > 0)
        {
            badgeText.setVisibility(View.VISIBLE);
            // Concatenation turns the count into text; an int passed straight to setText would be
            // read as a string resource id.
            badgeText.setText("" + model.getUnRead());
        }
        else
        {
            badgeText.setVisibility(View.GONE);
        }

        TextView msgTitle = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_title);
        msgTitle.setText(model.getGroupName());
        TextView msgContent = (TextView) AdapterUtils.getHolerItem(convertView, R.id.latest_invite_notice);
        // Titles longer than 12 characters show their first 12 plus "...", so a 15-character title
        // is shown as 12 characters and the dots; a title of exactly 12 is shown whole.
        if (model.getTitle().length() > 12)
        {
            msgContent.setText(model.getTitle().substring(0, 12) + "...");
        }
        else
        {
            msgContent.setText(model.getTitle());
        }
        TextView noticeDate = (TextView) AdapterUtils.getHolerItem(convertView, R.id.notice_date);
        String date = Util.getTime(model.getDateCreated());
        noticeDate.setText(Util.getStandardDate(date));
        return convertView;
    }
}
