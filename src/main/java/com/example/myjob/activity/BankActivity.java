/*
 * Bank picker. On create it requests "entity/bank" and posts the reply to a handler. The handler
 * fills the list with bank names and skips the bank with id 19. Tapping a row returns that bank's
 * name and id to the caller with result code 39 and finishes. names and banks are filled together
 * in the same order, so a list position indexes both lists.
 */
package com.example.myjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.domin.entity.Bank;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择银行的activity
 * 
 */
public class BankActivity extends BaseActivity {
	private ListView list;

	/**
	 * Created on the main thread with the activity, so the network callback hands its result here
	 * as a Message and the views are changed on that thread.
	 */
	private Handler hanlder = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The progress view is hidden for every reply code; arg1 0 carries the JSON, and arg1
			// -1 only hides the progress view.
			rel.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:
				JSONObject json = (JSONObject) msg.obj;
				// The lists are rebuilt only when Constant.dealResponse accepts the response.
				if (Constant.dealResponse(BankActivity.this, json)) {
					try {
						JSONArray js = json.getJSONArray("results");
						// Fresh lists on each reply replace any earlier ones. Because a skipped
						// bank is left out of both lists, positions stay aligned.
						banks = new ArrayList<Bank>();
						names = new ArrayList<String>();
						for (int i = 0; i < js.length(); i++) {
							JSONObject jj = js.getJSONObject(i);
							Bank bank = Bank.jsonToBank(jj);
							// id为19的银行不显示在列表中
							if(bank.getBankId()==19){

							}else{
								names.add(jj.getString("Name"));
								banks.add(bank);
							}
						}
						list.setVisibility(View.VISIBLE);
						list.setAdapter(new ArrayAdapter<String>(BankActivity.this, R.layout.text2, names));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		};
	};

	private List<String> names;
	private List<Bank> banks;
	private RelativeLayout rel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_school_chose);
		Head head = new Head(this, "选择银行");
		mContext = this;
		mPageName = "选择银行";
		head.initHead(true);
		initView();
		getData();
	}

	private void initView() {
		rel = (RelativeLayout) findViewById(R.id.rel_pro);
		list = (ListView) findViewById(R.id.register_chose_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The tapped position indexes banks directly because names and banks were filled
				// in the same order.
				Bank Bank = banks.get(position);
				data.putExtra("name", Bank.getName());
				data.putExtra("id", Bank.getBankId());
				// The caller receives the "name" string and the "id" value under result code 39.
				setResult(39, data);
				finish();
			}
		});
	}

	private void getData() {
		NetUtil.HttpGetData("entity/bank", new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				try {
					if (json != null) {
						// For isNo "0" the message carries the JSON as arg1 0; for "-1" it carries
						// arg1 -1 and no JSON. A null reply sends nothing, and a missing isNo
						// throws, which is only logged.
						String isNo = json.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = json;
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
						}
						hanlder.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
