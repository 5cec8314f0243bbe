/*
 * Lists the user's saved bank accounts and lets the user add or delete them. onCreate sets up the
 * header and add button, then initView starts a GET to user/get_bank_account_list and shows a
 * progress dialog. A successful reply goes through handler, which sets the add button's visibility
 * and calls initAccountList to fill account_list, the same list the adapter holds. A long press on
 * a row opens a confirm dialog that posts user/remove_bank_account and drops the row locally.
 * Coming back from the add screen with the expected result code reloads everything through
 * initView.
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

public class UserBankAccountListActivity extends ListActivity {
	private BankItemAdapter bankItemAdapter;
	private ProgressDialog pd;
	private Head head;
	private Button addBtn;
	/**
	 * Shared with bankItemAdapter, so adding to it and calling notifyDataSetChanged is what
	 * updates the screen; initView replaces it on each reload.
	 */
	private ArrayList<UserAccount> account_list = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bank_account_list);

		head = new Head(this, "我的银行卡");
		head.initHead(true);

		addBtn = (Button) findViewById(R.id.add_btn);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the add-account screen for a result; onActivityResult reloads the list
				// when that screen answers with RESPONSED_ADD_ACCOUNT.
				startActivityForResult(new Intent(
						UserBankAccountListActivity.this,
						UserAddBankAccountActivity.class),
						Constant.REQUEST_ADD_ACCOUNT);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		initView();
	}

	private void initView() {
		// A fresh list and a fresh adapter are built on each call, so a reload after adding an
		// account does not append to the old rows.
		account_list = new ArrayList<UserAccount>();
		getAccountList();
		// Shown after the request is sent and closed in initAccountList or when the reply's isNo
		// is "-1"; the last argument makes it cancelable.
		pd = ProgressDialog.show(this, "请稍等...", "努力加载中 ...", true, true);
		bankItemAdapter = new BankItemAdapter(this,
				R.layout.user_account_item, account_list, head);
		setListAdapter(bankItemAdapter);
	}

	private void getAccountList() {
		NetUtil.HttpGetData("user/get_bank_account_list",
				new HttpAsyncCallback() {
					@Override
					public void onSuccess(JSONObject post) {
						if (post != null) {
							try {
								// isNo "0" forwards the whole reply to handler, "-1" only closes
								// the progress dialog, and a missing isNo throws JSONException,
								// which is printed.
								String isNo = post.getString("isNo");
								Message msg = new Message();
								if ("0".equals(isNo)) {
									msg.arg1 = 0;
									msg.obj = post;
									// Hands the reply to handler so the button and list are
									// changed from the handler's thread rather than inside the
									// network callback.
									handler.sendMessage(msg);
								} else if ("-1".equals(isNo)) {
									msg.arg1 = -1;
									if (pd != null) {
										pd.dismiss();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Created as a field, so it is bound to the looper of the thread that builds the activity;
	 * only arg1 0 is acted on.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.arg1) {
			case 0:// 成功
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(UserBankAccountListActivity.this, obj)) {
					JSONArray array;
					try {
						array = obj.getJSONArray("results");
						// Walks the results until a BankId other than 19 appears, so the add
						// button ends visible only if every entry has BankId 19; for [19, 5] it
						// turns visible, then invisible, and stops. An empty array leaves the
						// button as it was.
						for (int i = 0; i < array.length(); i++) {
							JSONObject jo = array.getJSONObject(i);
							int bankId = jo.getInt("BankId");
							if (bankId == 19) {
								addBtn.setVisibility(View.VISIBLE);
							} else {
								addBtn.setVisibility(View.INVISIBLE);
								break;
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs even if reading the results above threw, since the catch only prints
					// the trace.
					initAccountList(msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 加载账户列表
	 */
	private void initAccountList(Object msgObj) {
		// Rows are added only when Constant.dealResponse accepts the reply; either way the
		// progress dialog is closed at the end.
		JSONObject obj = (JSONObject) msgObj;

		if (Constant.dealResponse(UserBankAccountListActivity.this, obj)) {
			JSONArray jsonArray;
			try {
				jsonArray = (JSONArray) obj.getJSONArray("results");
				for (Integer index = 0; index < jsonArray.length(); index++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(index);
					// BankId is compared as text here while handler reads it as an int; entries
					// with 19 are left out, and a missing field throws and stops the loop, keeping
					// the rows already added.
					if (!jsonObject.getString("BankId").equals("19")) {
						UserAccount account = new UserAccount();
						account.setIsDefault(jsonObject.getBoolean("Default"));
						account.setAccountNo(jsonObject
								.getString("AccountNo"));
						account.setAccountName(jsonObject
								.getString("AccountName"));
						account.setBankName(jsonObject.getString("BankName"));
						account.setAccountId(jsonObject.getInt("AccountId"));
						account.setBankId(jsonObject.getInt("BankId"));
						account_list.add(account);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// With at least one row the head's button is hidden and the adapter redrawn; with none the
		// head button keeps its state.
		if (account_list.size() > 0) {
			head.getBtn().setVisibility(View.GONE);
			bankItemAdapter.notifyDataSetChanged();
		}
		if (pd != null) {
			pd.dismiss();
		}
	}

	/**
	 * 页面回调，重新获取列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any screen returning RESPONSED_ADD_ACCOUNT triggers
		// a full reload.
		if (Constant.RESPONSED_ADD_ACCOUNT == resultCode) {
			initView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Renders UserAccount rows from the list the activity fills, and removes rows from that same
	 * list after a confirm dialog.
	 */
	private class BankItemAdapter extends ArrayAdapter<UserAccount> {
		private ArrayList<UserAccount> items;
		private TextView user_cash_out_bank_name_txt;
		private TextView curAccountName_txt;
		private Button curDel_btn;
		private float ux;
		private float x;
		private Head head;

		public BankItemAdapter(Context context, int textViewResourceId,
				ArrayList<UserAccount> items, Head head) {
			super(context, textViewResourceId, items);
			this.items = items;
			this.head = head;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// Reuses a recycled row and its ViewHolder tag when one is given; the views are still
			// looked up on every call.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.user_account_item,
						null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final UserAccount account = items.get(position);

			viewHolder.btnDel = (Button) convertView
					.findViewById(R.id.delBankAccountButton);

			// An adapter field, overwritten for each row being bound.
			user_cash_out_bank_name_txt = (TextView) convertView
					.findViewById(R.id.user_cash_out_bank_name_txt);
			viewHolder.txtAccountName = (TextView) convertView
					.findViewById(R.id.user_cash_out_account_name_txt);

			String bankName = account.getBankName();
			String accountNo = account.getAccountNo();
			// A null bank name blanks both text views and clears their tags, so a recycled row
			// shows nothing left over from its last account.
			if (bankName != null) {
				// For bank names containing this text the full account name is shown instead of
				// the last four digits.
				if (bankName.contains("支付宝") ) {
					user_cash_out_bank_name_txt.setText(bankName);
					user_cash_out_bank_name_txt.setTag(account.getAccountId());
					viewHolder.txtAccountName.setText(account.getAccountName());
					viewHolder.txtAccountName.setTag(account.getAccountId());
				} else {
					// Shows the last four characters of the account number. For "6222001234" this
					// gives " 尾号1234". A number shorter than four characters is shown whole, and a
					// null one shows no digits.
					user_cash_out_bank_name_txt.setText(bankName);
					user_cash_out_bank_name_txt.setTag(account.getAccountId());
					viewHolder.txtAccountName.setText( " 尾号"
							+ (accountNo == null ? "" : accountNo.substring(Math.max(0, accountNo.length() - 4))));
					viewHolder.txtAccountName.setTag(account.getAccountId());
				}
			} else {
				user_cash_out_bank_name_txt.setText("");
				user_cash_out_bank_name_txt.setTag(null);
				viewHolder.txtAccountName.setText("");
				viewHolder.txtAccountName.setTag(null);
			}

			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Returning false leaves the long press unconsumed by this listener.
					DeleteDialog(position);
					return false;
				}
			});
			return convertView;
		}

		private void DeleteDialog(final int position) {	
			AlertDialog.Builder builder = new AlertDialog.Builder(
					UserBankAccountListActivity.this);
			builder.setMessage("确定删除吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) 
						{
							HashMap<String, Object> params = new HashMap<String, Object>();
							// The id is read from the row at the dialog's position when confirm is
							// pressed.
							params.put("AccountId", items.get(position).getAccountId());
							NetUtil.HttpPostData("user/remove_bank_account", params,new HttpAsyncCallback() {

										@Override
										public void onSuccess(JSONObject post) {
											// The reply only closes the progress dialog when isNo
											// is "0" or "-1"; it does not change the list.
											if (post != null) {
												try {
													String isNo = post.getString("isNo");
													Message msg = new Message();
													if ("0".equals(isNo)) {
														msg.arg1 = 0;
														msg.obj = post;
														if (pd != null) {
															pd.dismiss();
														}
													} else if ("-1".equals(isNo)) {
														msg.arg1 = -1;
														if (pd != null) {
															pd.dismiss();
														}
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									});	
							// The row is removed right after the request is posted, without
							// waiting for the reply.
							items.remove(position);						
							// When the last account is removed, the add button shows again.
							if (items.size() == 0) {
								addBtn.setVisibility(View.VISIBLE);
							}
							notifyDataSetChanged();						
						}
					});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int which) {}
					});
			// The cancel listener is empty, so choosing it only closes the dialog.
			builder.create().show();					
		}	
	}

	/**
	 * Holds a row's delete button and account-name view, stored as the row view's tag.
	 */
	static final class ViewHolder {
		Button btnDel;
		TextView txtAccountName;
	}

}
