/*
 * Lets the user pick a position from a list fetched from the url extra and hands the choice back
 * to the caller. onCreate reads the url and allflag extras and wires the ListView, then getData
 * sends the request. Its callback posts the JSON reply to hanlder, which fills the parallel lists
 * cates and names and shows them. A tap reads cates at the tapped index and finishes with result
 * code 35, the position's name and its id.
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
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.domin.entity.Position;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionActivity extends BaseActivity {

	private ListView list;
	private RelativeLayout rel;

	private String url;
	private String allflag;

	/**
	 * Filled step by step in hanlder, so index i of names is the label shown for cates[i]. Both
	 * stay null until a successful reply arrives.
	 */
	private List<Position > cates;
	private List<String> names;

	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			rel.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:
                try {
                    JSONObject obj = (JSONObject) msg.obj;
                    if (Constant.dealResponse(PositionActivity.this, obj)) {
                        JSONArray array = obj.getJSONArray("results");
                        cates = new ArrayList<Position>();
                        names = new ArrayList<String>();
                        // The "全部" row with id 0 is added to both lists, so they stay aligned.
                        // Example: allflag "1" with three results gives four rows, and tapping row
                        // 1 returns the first server item.
                        if(allflag.equals("1")){
                        	Position school =  new Position();
                        	school.setId(0);
                        	school.setName("全部");
                        	cates.add(school);
                        	names.add("全部");
						}
                        for (int i = 0; i < array.length(); i++) {
                        	JSONObject obj1 = array.getJSONObject(i);
							Position school =  Position.jsonToPosition(obj1);
							names.add(obj1.getString("Name"));
							cates.add(school);
                        }
                        list.setVisibility(View.VISIBLE);
                        list.setAdapter(new ArrayAdapter<String>(PositionActivity.this, R.layout.text2,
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
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "选择职位");

		mContext = this;
		mPageName = "选择职位";
		// The starting Intent must carry extras that hold url and allflag. allflag is later
		// compared with equals, so a missing value fails when the reply is handled.
		url = getIntent().getExtras().getString("url");
		allflag = getIntent().getExtras().getString("allflag");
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
				Position cate = cates.get(arg2);
				data.putExtra("name", cate.getName());
				data.putExtra("id", cate.getId());
				setResult(35, data);
				finish();
			}
		});
	}

	private void getData() {

		NetUtil.HttpGetData(url, new HttpAsyncCallback() {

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
						// With isNo "-1" the message falls to the default branch, which only hides
						// rel. A reply that lacks isNo throws, and nothing is sent.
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
