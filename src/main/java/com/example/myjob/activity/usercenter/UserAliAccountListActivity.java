/*
 * Lists the user's accounts that have bank id 19, supports deleting one by long press, and opens
 * UserAddAliAccountActivity to add one. initView creates a fresh list and adapter, starts the GET
 * of "user/get_bank_account_list" and shows a loading dialog. On success the handler hides addBtn
 * if a result with BankId 19 exists, then initAccountList refills the shared list with the BankId
 * "19" entries and refreshes the adapter. A return from the add screen with RESPONSED_ADD_ACCOUNT
 * reloads through initView. Deleting posts "user/remove_bank_account" and removes the row locally
 * at once.
 */
package com.example.myjob.activity.usercenter;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.domin.UserAccount;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 我的 支付宝帐户列表 */
public class UserAliAccountListActivity extends ListActivity {

	/**
	 * Shared by the activity and the adapter, which is built over this same list object, so clear
	 * and add in initAccountList change the rows after notifyDataSetChanged; each initView call
	 * replaces both list and adapter.
	 */
	private ArrayList<UserAccount> account_list = null;
	private AliItemAdapter aliItemAdapter;
	private  Head head;
	
	//添加支付宝帐户
	private Button addBtn;
	private ProgressDialog pd;
	
	/**
	 * Handles only the list-load results posted by getAccountList.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				// 处理响应值
				if (Constant.dealResponse(UserAliAccountListActivity.this, obj)) {
					
					try {
						JSONArray array = obj.getJSONArray("results");
						// Stops at the first BankId 19 and hides addBtn; each earlier entry with
						// another id sets it visible. Example: BankIds [3, 19] set visible, then
						// invisible; [3, 5] leave it visible; an empty array leaves it unchanged.
						for(int i=0; i<array.length(); i++){
							JSONObject nobj = array.getJSONObject(i);
							int bankid = nobj.getInt("BankId");
							if(bankid==19){//支付宝 添加按钮不可见
								addBtn.setVisibility(View.INVISIBLE);
								break;
							} else {
								addBtn.setVisibility(View.VISIBLE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// Receives the same response; initAccountList runs dealResponse on it a second
					// time.
					initAccountList(msg.obj);
					
				}
				break;

			case -1:
				// On failure only the dialog is dismissed; the list and buttons keep their current
				// state.
				if(pd!=null){
					pd.dismiss();
				}
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_ali_account_list);
		//添加head
		head = new Head(this, "我的支付宝");
		// The head's button is hidden later by initAccountList once at least one account loads.
		head.initHead(true);	
		
		//添加支付宝帐户
		addBtn = (Button) findViewById(R.id.add_btn);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UserAliAccountListActivity.this, UserAddAliAccountActivity.class);
				// The add screen sets RESPONSED_ADD_ACCOUNT on success, which onActivityResult
				// below uses to reload.
				startActivityForResult(intent, Constant.REQUEST_ADD_ACCOUNT);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});		
		
				
		this.initView();
	}
	
	/**
	 * Runs from onCreate and again after a successful add, each time with a new list and adapter.
	 */
	private void initView() {
		//初始化数据集合
		account_list = new ArrayList<UserAccount>();
		getAccountList();
		//显示加载提示信息
		pd = ProgressDialog.show(UserAliAccountListActivity.this, "请稍等...", "努力加载中 ...", true,true);
		aliItemAdapter = new AliItemAdapter(this, R.layout.user_account_item, account_list, head) ;
		//设置ListView适配器
		this.setListAdapter(aliItemAdapter);
	}
	
	private void getAccountList() {
		// For "isNo" "-1" the message carries no obj, which is enough because the handler's -1
		// branch only dismisses the dialog.
		NetUtil.HttpGetData("user/get_bank_account_list", new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {
				if (post != null) {
					try {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = post;
							handler.sendMessage(msg);
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Clears the list first so a reload never duplicates rows.
	 */
	private void initAccountList(Object msgObj) {
		account_list.clear();
		JSONObject obj = (JSONObject) msgObj;
		if (Constant.dealResponse(UserAliAccountListActivity.this, obj)) {
			try {
				JSONArray jsonArray = obj.getJSONArray("results");
				for(Integer i=0;i<jsonArray.length();i++){
					JSONObject jsonObj =(JSONObject) jsonArray.get(i);
					// Compares BankId as a string, while the handler reads it with getInt;
					// org.json's getString returns "19" for a numeric 19 too.
					if(jsonObj.getString("BankId").equals("19")){
						UserAccount account = new UserAccount();
						account.setIsDefault(jsonObj.getBoolean("Default"));
						account.setAccountNo(jsonObj.getString("AccountNo"));
						account.setAccountName(jsonObj.getString("AccountName"));
						account.setBankName(jsonObj.getString("BankName"));
						account.setAccountId(jsonObj.getInt("AccountId"));
						account.setBankId(jsonObj.getInt("BankId"));
						// A JSONException on any entry ends the loop, keeping the accounts added
						// before it.
						account_list.add(account);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//如果银行帐户信息不为空，将添加银行帐户按钮不可见
		if(account_list.size()>0){
			//隐藏添加按钮
			head.getBtn().setVisibility(View.GONE);
			aliItemAdapter.notifyDataSetChanged();			
		}
		// Runs on every path through this method, including when dealResponse rejects the
		// response.
		if(pd!=null){
			pd.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Reloads only after a successful add; backing out of the add screen keeps the current
		// list.
		if(Constant.RESPONSED_ADD_ACCOUNT==resultCode){
			initView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Binds each UserAccount to a row of R.layout.user_account_item and opens a delete
	 * confirmation on long press.
	 */
	private class AliItemAdapter extends ArrayAdapter<UserAccount> {
		private ArrayList<UserAccount> items;
		private float x, ux;
		private Button curDel_btn;
		private TextView curAccountName_txt;
		private TextView user_cash_out_bank_name_txt;
		private Head head;
		public AliItemAdapter(Context context, int textViewResourceId,
				ArrayList<UserAccount> items, Head head) {
			super(context, textViewResourceId, items);
			this.items = items;
			this.head=head;
		}
		
		/**
		 * A ViewHolder is stored as the row's tag, but its views are looked up again on every
		 * call, so new and recycled rows are bound the same way.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) UserAliAccountListActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.user_account_item, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			UserAccount account = items.get(position);
			viewHolder.btnDel = (Button) convertView.findViewById(R.id.delBankAccountButton);

			user_cash_out_bank_name_txt = (TextView) convertView.findViewById(R.id.user_cash_out_bank_name_txt);
			viewHolder.txtAccountName = (TextView) convertView.findViewById(R.id.user_cash_out_account_name_txt);
			
			String bankName = account.getBankName();
			String accountNo=account.getAccountNo();
			// Bank names containing "支付宝" show the account name; any other name shows " 尾号" and
			// the last four characters of the number, e.g. "6222020000001234" gives " 尾号1234",
			// which requires a number at least 4 long.
			if (bankName != null) {
				if (bankName.contains("支付宝")) {
					user_cash_out_bank_name_txt.setText(bankName);
					user_cash_out_bank_name_txt.setTag(account.getAccountId());
					viewHolder.txtAccountName.setText(account.getAccountName());
					viewHolder.txtAccountName.setTag(account.getAccountId());
				} else {
					user_cash_out_bank_name_txt.setText(bankName);
					user_cash_out_bank_name_txt.setTag(account.getAccountId());
					viewHolder.txtAccountName.setText(" 尾号"+accountNo.substring(accountNo.length()-4, accountNo.length()));
					viewHolder.txtAccountName.setTag(account.getAccountId());
				}
			}
			// Each bind installs a new listener capturing this row's position; returning false
			// marks the long press as not consumed.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					DeleteDialog(position);
					return false;
				}
			});
			return  convertView;
		}
		
		/**
		 * Builds a confirm/cancel dialog; only the confirm button does any work.
		 */
		private void DeleteDialog(final int position) {
			AlertDialog.Builder builder = new AlertDialog.Builder(UserAliAccountListActivity.this);
			builder.setMessage("确定删除吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					HashMap<String, Object> params = new HashMap<String, Object>();
					// The AccountId is read by position at the moment of confirmation, from the
					// same list the adapter displays.
					params.put("AccountId", items.get(position).getAccountId());
					NetUtil.HttpPostData("user/remove_bank_account", params, new HttpAsyncCallback() {
						@Override
						public void onSuccess(JSONObject post) {
							if (post != null) {
								try {
									String isNo = post.getString("isNo");
									// The message filled in here is never sent to the handler; the
									// callback only dismisses pd.
									Message msg = new Message();
									if ("0".equals(isNo)) {
										msg.arg1 = 0;
										msg.obj = post;
										if(pd!=null){
											pd.dismiss();
										}
									} else if ("-1".equals(isNo)) {
										msg.arg1 = -1;
										if(pd!=null){
											pd.dismiss();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
					// The row is removed right after the request is started, without waiting for
					// the server's reply.
					items.remove(position);
					// Once the last row is gone, addBtn is shown again so a new account can be
					// added.
					if(items.size()==0){//如果帐户信息为空
						addBtn.setVisibility(View.VISIBLE);
					}
					notifyDataSetChanged();	
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {				
				}
			});
			builder.create().show();
		}
	}
	/**
	 * Row views kept as the row view's tag so getView can reuse the holder object.
	 */
	static final class ViewHolder {
		Button btnDel;
		TextView txtAccountName;
	}
}
