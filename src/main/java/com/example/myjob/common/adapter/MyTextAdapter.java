/*
 * A list adapter that shows each string of the array in the text1 view of a row layout chosen by
 * the caller. Row taps are reported by position to one listener. Each row view carries its own
 * click listener, so taps reach the listener given to setmOnItemClickListener.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;

public class MyTextAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private int mLayoutRes;
	private String[] mData;
	/**
	 * Set this before any row can be tapped, because each row click calls it directly.
	 */
	private OnItemClickListener mOnItemClickListener;
	public MyTextAdapter(Context context,int layoutRes,String[] data){
		mInflater = LayoutInflater.from(context);
		mLayoutRes = layoutRes;
		mData = data;
	}
	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public String getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = mInflater.inflate(mLayoutRes, parent,false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.text1);
		textView.setText(getItem(position));
		
		// The click listener is replaced on every bind, so a recycled row reports its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(position);
				
			}
		});
		
		return convertView;
	}

	public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
	
	public interface OnItemClickListener{
		public void onItemClick(int position);
	}

}
