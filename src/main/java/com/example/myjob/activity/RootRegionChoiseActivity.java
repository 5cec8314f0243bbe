/*
 * Shows the root regions in a grid and returns the one the user taps. getData requests
 * entity/root_regions, and only a reply whose isNo is "0" is posted to handler. The handler parses
 * each result with Gson into parRegions and collects the names in the same order. Then initVaule
 * binds the grid adapter and click listener, so taps are possible only after data has arrived. A
 * tap finishes with result code 9, the region's name and its id.
 */
package com.example.myjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.example.myjob.R;
import com.example.myjob.common.Head;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RootRegionChoiseActivity extends BaseActivity {

	private GridView grid;
	private List<Region> parRegions;

	private List<String> names;
	private boolean islogin = false;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				try {
					// The reply is read without a Constant.dealResponse check. A missing "results"
					// array throws JSONException, which is only printed and leaves the grid empty.
					JSONArray array = obj.getJSONArray("results");
					parRegions = new ArrayList<Region>();
					names = new ArrayList<String>();
					Gson gson = new Gson();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj1 = array.getJSONObject(i);
						Region parRegion = gson.fromJson(obj1.toString(),
								Region.class);
						parRegions.add(parRegion);
						names.add(parRegion.getName());
					}
					initVaule();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.root_region);
		Head head = new Head(this, "地区选择");
		
		mContext = this;
		mPageName = "地区选择";
		Bundle bundle = getIntent().getExtras();
		// Extras are optional here. When any extras are present, islogin is read from them and the
		// header is set up with false; otherwise it is set up with true.
		if(bundle != null){
			islogin = bundle.getBoolean("islogin");
			head.initHead(false);
		}else{
			head.initHead(true);
		}
		initView();
		getData();
	}

	private void initView() {
		grid = (GridView) findViewById(R.id.root_region_grid);
	}

	private void getData() {
		NetUtil.HttpGetData("entity/root_regions", new HttpAsyncCallback() {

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
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void initVaule() {
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.text4, names));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent data = new Intent();
				int id = parRegions.get(arg2).getRegionId();
				String name = parRegions.get(arg2).getName();
				data.putExtra("name", name);
				data.putExtra("id", id);
				setResult(9, data);
				finish();
			}
		});

	}

}
