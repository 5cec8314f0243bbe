/*
 * Lists SystemMessagePresenter's messages, with each row showing a top date, the type, the title,
 * the body and a second date. Both dates come from one value: dateCreated passes through
 * Util.getTime once. That result then feeds Util.getStandardDate for the top label and
 * Util.getDate for the bottom one.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.SystemMessagePresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.Util;
import com.example.myjob.model.SystemMessageModel;

public class SystemMessageAdapter extends BaseAdapter {
	private Context context;
	private SystemMessagePresenter presenter;
	public SystemMessageAdapter(Context context,SystemMessagePresenter presenter) {
		this.context=context;
		this.presenter=presenter;
	}

	@Override
	public int getCount() {
		return presenter.getModelsCount();
	}

	@Override
	public SystemMessageModel getItem(int position) {
		return presenter.getModelItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(context,R.layout.system_message_list_item, null);
		}
		SystemMessageModel model=getItem(position);
		TextView topDate=(TextView)AdapterUtils.getHolerItem(convertView, R.id.msg_date_top);
		// Converting once and reusing timeCut keeps both date labels on the same value and saves a
		// second Util.getTime call per row.
		String timeCut=Util.getTime(model.getDateCreated());
		topDate.setText(Util.getStandardDate(timeCut));
		
		TextView msgType=(TextView)AdapterUtils.getHolerItem(convertView, R.id.msg_type);
		// Every text view is set on each bind, so a recycled row shows nothing from the message it
		// held before.
		msgType.setText(model.getMessageType());
		
		TextView msgTitle=(TextView)AdapterUtils.getHolerItem(convertView, R.id.msg_title);
		msgTitle.setText(model.getTitle());
		
		TextView msgContent=(TextView)AdapterUtils.getHolerItem(convertView, R.id.msg_content);
		msgContent.setText(model.getMessage());
		
		TextView msgDate=(TextView)AdapterUtils.getHolerItem(convertView, R.id.msg_date);
		msgDate.setText(Util.getDate(timeCut));
		
		return convertView;
	}
}
