/*
 * Lets the user pick a wage unit from the fixed entity/wage_unit endpoint and returns it to the
 * caller. getData sends the request and posts a reply to hanlder. The handler parses each result
 * with WageUnit.jsonToWageUnit, takes its label from the "Name" field, and shows the labels. No
 * catch-all row is added, so row i is result i. A tap finishes with result code 36.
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
import com.example.myjob.common.domin.entity.WageUnit;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WageUnitActivity extends BaseActivity {

	private ListView list;
	private RelativeLayout rel;


	/**
	 * Filled step by step in the handler, so names[i] labels cates[i]. Both are null until a
	 * successful reply arrives.
	 */
	private List<WageUnit> cates;
	private List<String> names;

	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			rel.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:
				try {
					JSONObject obj = (JSONObject) msg.obj;
					// The list is only built when Constant.dealResponse accepts the reply.
					// Otherwise no adapter is set, and only rel is hidden.
					if (Constant.dealResponse(WageUnitActivity.this, obj)) {
						JSONArray array = obj.getJSONArray("results");
						cates = new ArrayList<WageUnit>();
						names = new ArrayList<String>();

						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = array.getJSONObject(i);
							WageUnit school =  WageUnit.jsonToWageUnit(obj1);

							names.add(obj1.getString("Name"));
							cates.add(school);
						}
						list.setVisibility(View.VISIBLE);
						list.setAdapter(new ArrayAdapter<String>(WageUnitActivity.this, R.layout.text2,
								names));
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
		setContentView(R.layout.register_school_chose);
		Head head = new Head(this, "选择分类");

		mContext = this;
		mPageName = "选择分类";

		head.initHead(true);
		initView();
		getData();
	}

	private void initView() {
		rel = (RelativeLayout) findViewById(R.id.rel_pro);
		list = (ListView) findViewById(R.id.register_chose_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent data = new Intent();
				WageUnit cate = cates.get(arg2);
				data.putExtra("name", cate.getName());
				data.putExtra("id", cate.getId());
				// The caller's onActivityResult receives 36 as resultCode, with "name" and "id"
				// extras from the tapped WageUnit.
				setResult(36, data);
				finish();
			}
		});
	}

	private void getData() {

		NetUtil.HttpGetData("entity/wage_unit", new HttpAsyncCallback() {

			@Override
			public void onSuccess(JSONObject post) {
				try {
					if (post != null) {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = post;
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
						}
						// For isNo "-1" the message reaches the default branch, which only hides
						// rel.
						hanlder.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
