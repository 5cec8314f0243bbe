/*
 * Binds wallet messages to list rows. The count and items come from the wallet message presenter
 * on each call, and getView fills one row from a SystemMessageModel. The creation date is
 * converted once through Util.getTime, and that result feeds both the top date and the bottom
 * date, each formatted by a different Util method.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.WalletMessagePresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.Util;
import com.example.myjob.model.SystemMessageModel;

public class WalletMessageAdapter extends BaseAdapter {

    private Context context;
    private WalletMessagePresenter presenter;

    public WalletMessageAdapter(Context context, WalletMessagePresenter presenter) {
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

        // Every text field in the row is set again below, so a recycled row keeps nothing from the
        // message it showed before.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.wallet_msg_list_item,null);
        }

        SystemMessageModel model = getItem(position);

        TextView topDate = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_date_top);
        // The converted time is computed once here and reused at the end of the method for the
        // bottom date.
        String timeCut = Util.getTime(model.getDateCreated());
        topDate.setText(Util.getStandardDate(timeCut));

        TextView msgType = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_type);
        msgType.setText(model.getMessageType());

        TextView msgTitleText = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_title);
        // The amount is appended to a yuan sign, so an amount of 20 shows as ￥20.
        msgTitleText.setText("￥"+model.getAmount());

        TextView msgContent = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_content);
        msgContent.setText(model.getRemarkMessage());

        TextView reason = (TextView) AdapterUtils.getHolerItem(convertView, R.id.reason);
        reason.setText(model.getJobTitle());

        TextView msgDate = (TextView) AdapterUtils.getHolerItem(convertView, R.id.msg_date);
        msgDate.setText(Util.getDate(timeCut));

        return convertView;
    }
}
