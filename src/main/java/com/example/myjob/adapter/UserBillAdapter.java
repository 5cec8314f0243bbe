/*
 * Lists UserBillPresenter's bills grouped by month. A row whose month differs from the row above
 * uses the header layout showing the month, and every row also fills the bill's icon, source,
 * label, date and amount. getItemViewType and getViewTypeCount let the list recycle each row only
 * into a view of the same type. The new-view and recycled-view paths fill the same fields in
 * duplicate, so a change to one must be made to the other.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.UserBillPresenter;
import com.example.myjob.model.UserBillModel;

public class UserBillAdapter extends BaseAdapter {
	/**
	 * A header row starts each month above that month's first bill, and a body row shows one bill.
	 */
	private final static int ITEM_HEAD=0;
	private final static int ITEM_BODY=1;
	private Context context;
	private UserBillPresenter presenter;
	public UserBillAdapter(Context context,UserBillPresenter presenter) {
		this.context=context;
		this.presenter=presenter;
	}
	
	@Override
	public int getCount() {
		return presenter.getModelsCount();
	}

	@Override
	public UserBillModel getItem(int position) {
		return presenter.getModelsItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		int type=0;
		// A header is chosen by comparing each month with the previous item's: months 3, 3, 4 give
		// head, body, head. Position 0 is tested first, so getItem(-1) is never reached.
		if(position==0||getItem(position).getMonth()!=getItem(position-1).getMonth()){
			type=ITEM_HEAD;
		}else{
			type=ITEM_BODY;
		}
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		// This count must match the two type constants 0 and 1, because the list expects every
		// type in the range 0 to count minus one.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int viewType=getItemViewType(position);
		UserBillModel model=this.getItem(position);
		ViewHeadHolder headHolder=null;
		ViewBodyHolder bodyHolder=null;
		if(convertView==null){
			switch (viewType) {
			case ITEM_HEAD:
				convertView=View.inflate(context, R.layout.user_bill_list_item_head, null);
				headHolder=new ViewHeadHolder();
				headHolder.headText=(TextView)convertView.findViewById(R.id.month_text);
				// The header text is the month number followed by "月", so month 4 gives "4月".
				headHolder.headText.setText(model.getMonth()+"月");
				convertView.setTag(headHolder);
				// No break: the header row also holds its bill, filled as a body row.
			case ITEM_BODY:
				// A header that falls through has already inflated its layout, so only a body row
				// inflates here. The header layout must therefore also contain the bill views.
				if(viewType==ITEM_BODY) convertView=View.inflate(context, R.layout.user_bill_list_item, null);
				bodyHolder=new ViewBodyHolder();
				bodyHolder.billImage=(ImageView)convertView.findViewById(R.id.bill_image);
				bodyHolder.billSource=(TextView)convertView.findViewById(R.id.bill_source);
				bodyHolder.billName=(TextView)convertView.findViewById(R.id.bill_name);
				// Trade types 1 to 3 each set the icon, the source text and a fixed label. For
				// other ids, those views keep their layout defaults.
				switch(model.getTradTypeId()){
				case 1:
					bodyHolder.billImage.setImageResource(R.drawable.yuechongzhi);
					bodyHolder.billSource.setText(model.getTitle());
					bodyHolder.billName.setText("工资发放");
					break;
				case 2:
					bodyHolder.billImage.setImageResource(R.drawable.yuechongzhi);
					bodyHolder.billSource.setText(model.getNote());
					bodyHolder.billName.setText("账户充值");
					break;
				case 3:
					bodyHolder.billImage.setImageResource(R.drawable.gongzifafang);
					bodyHolder.billSource.setText("");
					bodyHolder.billName.setText("余额提现");
					break;
				}
				bodyHolder.billDate=(TextView)convertView.findViewById(R.id.bill_date);
				// substring(0, 10) shows the first ten characters of dateCreated and needs at
				// least ten of them.
				bodyHolder.billDate.setText(model.getDateCreated().substring(0, 10));
				bodyHolder.billAccount=(TextView)convertView.findViewById(R.id.bill_account);
				// Positive amounts get a " + " prefix. Zero and negative amounts print as they
				// are, with negatives keeping their own minus sign.
				if(model.getAmount()>0){
					bodyHolder.billAccount.setText(" + "+model.getAmount());
				}else{
					bodyHolder.billAccount.setText(""+ model.getAmount());
				}
				// The tag is set to the body holder last, so a header row's tag also ends up as
				// its ViewBodyHolder, and the recycled path reads it back.
				convertView.setTag(bodyHolder);
				break;
			}
		}else{
			switch (viewType) {
			case ITEM_HEAD:
				// The tag holds the bill's holder; the lookups below run findViewById again on each bind.
				headHolder=new ViewHeadHolder();
				headHolder.headText=(TextView)convertView.findViewById(R.id.month_text);
				headHolder.headText.setText(model.getMonth()+"月");
				// No break: the header row's bill is filled as a body row.
			case ITEM_BODY:
				// Both view types read a ViewBodyHolder from the tag, which matches what the
				// new-view path stored for either type.
				bodyHolder=(ViewBodyHolder)convertView.getTag();
				bodyHolder.billImage=(ImageView)convertView.findViewById(R.id.bill_image);
				bodyHolder.billSource=(TextView)convertView.findViewById(R.id.bill_source);
				bodyHolder.billName=(TextView)convertView.findViewById(R.id.bill_name);
				// For trade ids other than 1 to 3, this recycled row keeps the icon and texts of
				// the bill it showed before.
				switch(model.getTradTypeId()){
				case 1:
					bodyHolder.billImage.setImageResource(R.drawable.yuechongzhi);
					//这里显示作业名称
					bodyHolder.billSource.setText(model.getTitle());
					bodyHolder.billName.setText("工资发放");
					break;
				case 2:
					bodyHolder.billImage.setImageResource(R.drawable.yuechongzhi);
					bodyHolder.billSource.setText(model.getNote());
					bodyHolder.billName.setText("账户充值");
					break;
				case 3:
					bodyHolder.billImage.setImageResource(R.drawable.gongzifafang);
					bodyHolder.billSource.setText("");
					bodyHolder.billName.setText("余额提现");
					break;
				}
				//显示消费时间
				bodyHolder.billDate=(TextView)convertView.findViewById(R.id.bill_date);
				bodyHolder.billDate.setText(model.getDateCreated().substring(0, 10));
				bodyHolder.billAccount=(TextView)convertView.findViewById(R.id.bill_account);
				//交易金额的确定
				if(model.getAmount()>0){
					bodyHolder.billAccount.setText(" + "+model.getAmount());
				}else{
					bodyHolder.billAccount.setText(""+ model.getAmount());
				}
				break;
			}
		}
		
		return convertView;
	}
	
	class ViewHeadHolder{
		TextView headText;
	}
	class ViewBodyHolder{
		ImageView billImage;
		TextView billSource;
		TextView billName;
		TextView billDate;
		TextView billAccount;
	}
}
