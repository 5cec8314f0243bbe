/*
 * Lets the user pick a sub-region of the user's current region and returns it to the caller.
 * getData requests the all_regions endpoint for the region id held by UserProxy, and its callback
 * posts the reply to hanlder. The handler parses each result into a Region with Gson. It then
 * replaces parRegions with the list the user can choose from, optionally headed by a "全部" entry
 * with id 0, and builds names from it. A tap reads parRegions at that index and finishes with
 * result code 40.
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
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.model.UserProxy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionChoseActivity extends BaseActivity {
	private String allflag ="2";
	
	private ListView list;
	private RelativeLayout rel;

	/**
	 * First holds the parsed top-level regions. Once the handler finishes, it holds the rows shown
	 * in the list. The click listener depends on that second meaning and on names being built from
	 * it.
	 */
	private List<Region> parRegions;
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
					if (Constant.dealResponse(RegionChoseActivity.this, obj)) {
						JSONArray array = obj.getJSONArray("results");
						parRegions = new ArrayList<Region>();
						Gson gson = new Gson();
						List<Region> regions = new ArrayList<Region>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = array.getJSONObject(i);
							Region parRegion = gson.fromJson(obj1.toString(),
									Region.class);
							parRegions.add(parRegion);
						}
						// The first top-level region's sub-regions are the choices
						if (parRegions.size() > 0) {
							regions = parRegions.get(0).getSubRegions();
							// The list is rebuilt from scratch so that the optional "全部" row comes
							// first and the sub-regions follow. names is then copied from it, so
							// positions always match. Example: allflag "1" and five sub-regions
							// give six rows.
							parRegions = new ArrayList<Region>();
							names = new ArrayList<String>();
							if(allflag.equals("1")){
								Region parRegion =  new Region();
								parRegion.setRegionId(0);
								parRegion.setName("全部");
								parRegions.add(parRegion);
							}
							parRegions.addAll(regions);
							for (int i = 0; i < parRegions.size(); i++) {
								names.add(parRegions.get(i).getName());
							}
							list.setVisibility(View.VISIBLE);
							list.setAdapter(new ArrayAdapter<String>(
									RegionChoseActivity.this, R.layout.text2,
									names));
						} else {
							// With no top-level regions, the list holds only the "全部" row when
							// allflag is "1", or nothing otherwise, and is still made visible.
							parRegions = new ArrayList<Region>();
							names = new ArrayList<String>();
							if(allflag.equals("1")){
								Region parRegion =  new Region();
								parRegion.setRegionId(0);
								parRegion.setName("全部");
								parRegions.add(parRegion);
							}
							for (int i = 0; i < parRegions.size(); i++) {
								names.add(parRegions.get(i).getName());
							}
							list.setVisibility(View.VISIBLE);
							list.setAdapter(new ArrayAdapter<String>(
									RegionChoseActivity.this, R.layout.text2,
									names));
						}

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
		setContentView(R.layout.regions_chose);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "选择区域");
		
		mContext = this;
		mPageName = "选择区域";
		allflag = "2";
		// The extra replaces the field's default. allflag must be present in the Intent's extras
		// because the handler calls equals on it.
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
				Region cate = parRegions.get(arg2);
				data.putExtra("name", cate.getName());
				data.putExtra("id", cate.getRegionId());
				// The caller's onActivityResult gets resultCode 40, with "name" and an int "id"
				// taken from getRegionId.
				setResult(40, data);
				finish();
			}
		});
	}

	private void getData() {
		NetUtil.HttpGetData("entity/all_regions/"
				+ UserProxy.getInstance().getRegionId("1"),
				new HttpAsyncCallback() {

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
