/*
 * Lets the user pick a school from a list fetched from the url extra and returns it to the caller.
 * onCreate sets the header text from the title extra and reads url and allflag. Then getData sends
 * the request and posts the reply to hanlder. The handler builds the parallel lists cates and
 * names, optionally headed by a "全部" school with id 0, and shows them. A tap returns the school at
 * that index with result code Constant.REQUEST_SCHOOL.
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
import com.example.myjob.common.domin.entity.School;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolActivity extends BaseActivity {
	private String title ="";
	private ListView list;
	private RelativeLayout rel;
	
	private int id;
	
	/**
	 * cates and names grow together, so a row position indexes both. The click listener relies on
	 * this and on the lists being set before any row exists.
	 */
	private List<School > cates;
	private List<String> names;
	private String url ="";
	private String allflag = "2";
	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			rel.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:
                try {
                    JSONObject obj = (JSONObject) msg.obj;
                    if (Constant.dealResponse(SchoolActivity.this, obj)) {
                        JSONArray array = obj.getJSONArray("results");
                        cates = new ArrayList<School>();
                        names = new ArrayList<String>();
                        // Example: allflag "1" and two results give the rows "全部", A and B.
                        // Tapping row 0 returns id 0, and tapping row 2 returns the second server
                        // school.
                        if(allflag.equals("1")){
                        	School par =  new School();
                        	par.setSchoolId(0);
                        	par.setName("全部");
                        	cates.add(par);
                        	names.add("全部");
                        }
                        for (int i = 0; i < array.length(); i++) {
                        	JSONObject obj1 = array.getJSONObject(i);
							School school =  School.jsonToSchool(obj1);
							names.add(obj1.getString("Name"));
							cates.add(school);
                        }
                        list.setVisibility(View.VISIBLE);
                        list.setAdapter(new ArrayAdapter<String>(SchoolActivity.this, R.layout.text2,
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
		// The Intent extras must include title, since it is compared with equals. An empty title
		// falls back to "选择学校"; any other value becomes the header text.
		title = getIntent().getExtras().getString("title");
		if (!title.equals("")) {
			Head head = new Head(this, title);
			head.initHead(true);
		} else {
			Head head = new Head(this, "选择学校");
			head.initHead(true);
		}
		mContext = this;
		mPageName = "选择学校";
		url = getIntent().getExtras().getString("url");
		// Overwrites the "2" default. The handler later calls equals on it, so the extra must be
		// present.
		allflag = getIntent().getExtras().getString("allflag");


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
				School cate = cates.get(arg2);
				data.putExtra("name", cate.getName());
				data.putExtra("id", cate.getSchoolId());
				setResult(Constant.REQUEST_SCHOOL, data);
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
						// For isNo "-1" the handler only hides rel. A reply that lacks isNo
						// throws, and nothing is posted.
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
