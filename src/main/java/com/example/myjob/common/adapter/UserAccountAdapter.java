/*
 * Shows UserAccount records as single text rows from the text_blue layout and reports taps by
 * position to the listener set through setmOnItemClickListener. Each row's text view is tagged
 * with its account id.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.domin.UserAccount;

import java.util.List;

public class UserAccountAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<UserAccount> mData;
	private OnItemClickListener mOnItemClickListener;
	public UserAccountAdapter(Context context,List<UserAccount> data){
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mData = data;
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public UserAccount getItem(int position) {
		// Returns a new UserAccount when the list is empty instead of indexing into it.
		return mData.size()>0?mData.get(position):new UserAccount();
	}

	@Override
	public long getItemId(int position) {
		// The row id is the account id, not the position.
		return mData.get(position).getAccountId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			
			convertView = mInflater.inflate(R.layout.text_blue, parent,false);
		}
		UserAccount account = getItem(position);
		TextView accountTextView = (TextView) convertView.findViewById(R.id.text1);
		String bankName = account.getBankName();
		String accountNo = account.getAccountNo();
		if (bankName!=null) {
			// Accounts whose bank name contains 支付宝 show the account name. Others show the bank
			// name, 尾号 and the last four characters of the number, so accountNo must then be at
			// least four characters long: 6222001234 gives 尾号1234.
			if (bankName.contains("支付宝")) {
				
				accountTextView.setText(bankName+" "+account.getAccountName());
				accountTextView.setTag(account.getAccountId());
			}else{
				accountTextView.setText(bankName+" 尾号"+accountNo.substring(accountNo.length()-4, accountNo.length()));
				accountTextView.setTag(account.getAccountId());
			}
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener must be set before any row is tapped. The position passed is the
				// one captured when this row was last bound.
				mOnItemClickListener.onItemClick(position);
				
			}
		});
		
		return convertView;
	}

	public OnItemClickListener getmOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
	
	/**
	 * Callback that receives the position of the tapped row.
	 */
	public interface OnItemClickListener{
		public void onItemClick(int position);
	}

}
