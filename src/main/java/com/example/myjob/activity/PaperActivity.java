/*
 * Shows a list of subjects fetched from the server and returns the one the user taps to the
 * calling activity. getData requests the list and passes the outcome to hanlder as a Message.
 * hanlder hides the progress view, fills the parallel lists cates and names, and binds names to
 * the ListView. The row click listener relies on that pairing: position i in the list is
 * cates.get(i), whose name and id go back with result code 38 before the activity finishes.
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
import com.example.myjob.common.domin.entity.Paper;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperActivity extends BaseActivity {

	private int id;
	private ListView list;
	private RelativeLayout rel;
	/**
	 * cates and names are rebuilt together on each successful response and stay index-aligned,
	 * including the optional leading entry, so a list position maps straight to a Paper.
	 */
	private List<Paper> cates;
	private List<String> names;
	private String allflag = "2";

	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress view is hidden on every message, success or not; only arg1 0 goes on to
			// fill the list.
			rel.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(PaperActivity.this, obj)) {
					try {
						JSONArray array = obj.getJSONArray("results");
						cates = new ArrayList<Paper>();
						names = new ArrayList<String>();
						// "1" adds an extra "all" entry at the top of the list
						if (allflag.equals("1")) {
							Paper par = new Paper();
							// The leading entry carries id 0, and that is what the caller receives
							// when row 0 is picked in this mode.
							par.setId(0);
							par.setName("全部");
							cates.add(par);
							names.add("全部");
						}
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = array.getJSONObject(i);
							Paper school = Paper.jsonToPaper(obj1);
							names.add(obj1.getString("Name"));
							cates.add(school);
						}
						list.setVisibility(View.VISIBLE);

						list.setAdapter(new ArrayAdapter<String>(
								PaperActivity.this, R.layout.text2, names));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register_school_chose);
		Head head = new Head(this, "选择科目");
		mContext = this;
		mPageName = "选择科目";
		id = this.getIntent().getExtras().getInt("id");
		// allflag from the extras replaces the field default; the value "1" makes the handler
		// prepend the extra row.
		allflag = this.getIntent().getExtras().getString("allflag");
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
				Paper cate = cates.get(arg2);
				data.putExtra("name", cate.getName());
				data.putExtra("id", cate.getId());
				setResult(38, data);
				finish();
			}
		});
	}

	@SuppressWarnings("rawtypes")
	private void getData() {
		String url = "entity/tutor_job_paper";
		NetUtil.HttpGetData(url, new HttpAsyncCallback() {

			@Override
			public void onSuccess(JSONObject post) {
				try {
					if (post != null) {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						// isNo "0" forwards the whole response for parsing, while "-1" sends only
						// the status in arg1.
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = post;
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
