/*
 * Lets the user pick a school from an expandable list and returns its name and id to the calling
 * activity. onCreate builds two empty group holders keyed GROUP_ONE and GROUP_TWO and starts a
 * version check. It then either waits for a location fix or uses the stored region before loading
 * schools from the network or the local database. Every load path ends in mHandler on the main
 * thread, which stores results and calls finishView to group the schools by city. Typing in the
 * search box replaces the groups with one filtered group, and clearing the box restores the
 * grouped view.
 */
package com.example.myjob.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.myjob.MainApplication;
import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.Util;
import com.example.myjob.common.adapter.ExpandableSchoolListAdapter;
import com.example.myjob.common.domin.SchoolItem;
import com.example.myjob.common.domin.entity.School;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.db.CommonDao;
import com.example.myjob.location.BLocator;
import com.example.myjob.model.UserProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.ListOrderedMap;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolChooseActivity extends BaseActivity {
	private static final String GROUP_ONE = "附近的学校";
	private static final String GROUP_TWO = "热门学校";
	private static final String GROUP_THREE = "以下为搜索结果";
	private ExpandableListView list;
	/**
	 * Groups currently shown by the adapter; the child click handler indexes into it by group
	 * position, so it must be the same list the adapter was built with.
	 */
	private List<School> schools = new ArrayList<School>();
	private ExpandableSchoolListAdapter mExpandableSchoolListAdapter;
	/**
	 * Group holders keyed by label; ListOrderedMap keeps insertion order, so GROUP_ONE becomes
	 * group 0 and GROUP_TWO becomes group 1.
	 */
	private ListOrderedMap<String, School> mSchoolListOrderedMap = new ListOrderedMap<String, School>();
	private CommonDao mCommonDao;
	/**
	 * Flat school list from the last server response or database read; finishView and the search
	 * filter both rebuild their groups from it.
	 */
	private List<School> results = new ArrayList<School>();
	private RelativeLayout rel;
	private EditText edit_school;
	private ImageView iamg1;
	private SharedPreferences share;
	/**
	 * City that decides which schools go into the first group. It comes from the location fix with
	 * the 市 suffix removed, or from the stored region, and stays null if the fix reports no city.
	 */
	private String locCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_choose);
		Head head = new Head(this, "选择学校");
		mContext = this;
		mPageName = "选择学校";
		head.initHead(true);
		initView();
		final School sc1 = new School();
		sc1.setRegionName(GROUP_ONE);
		final School sc2 = new School();
		sc2.setRegionName(GROUP_TWO);// 热门学校
		edit_school = (EditText) findViewById(R.id.edit_school);
		edit_school.addTextChangedListener(mTextWatcher);
		mSchoolListOrderedMap.put(GROUP_ONE, sc1);
		mSchoolListOrderedMap.put(GROUP_TWO, sc2);
		mCommonDao = CommonDao.getInstance(this);
		share = getSharedPreferences("entity_update", Context.MODE_PRIVATE);
		// Asynchronous version check; it may call loadData on its own, independent of the branch
		// below.
		checkUpdateSchool();
		iamg1 = (ImageView) findViewById(R.id.imga1);
		iamg1.setFocusable(true);
		iamg1.setFocusableInTouchMode(true);
		iamg1.requestFocus();
		iamg1.requestFocusFromTouch();//焦点
		// With no stored region, loading waits for a location fix; with a stored region, the
		// network is skipped whenever the database already holds schools.
		if (TextUtils.isEmpty(UserProxy.getInstance().getRegionName(""))) {
			BLocator.getInstance().bindService(new BDLocationListener() {// 初始化定位监听

				@Override
				public void onReceiveLocation(BDLocation bdLocation) {
					if (TextUtils.isEmpty(bdLocation.getCity())) {
						loadData();
					} else {
						// For example, a fix city of 杭州市 becomes 杭州, so it can equal a school's
						// region name that has no suffix.
						locCity = bdLocation.getCity().replace("市", "");
						MainApplication.getInstance().setCurrentCity(locCity);
						loadData();
					}
				}
			});
		} else {
			locCity = UserProxy.getInstance().getRegionName("");
			if (mCommonDao.getAllSchools().isEmpty()) {
				loadData();
			} else {
				// arg1 1 makes mHandler read schools from the database instead of a server
				// response.
				Message msg = new Message();
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
			}
		}
	}

	private void initView() {
		rel = (RelativeLayout) findViewById(R.id.rel_pro);
		list = (ExpandableListView) findViewById(R.id.school_list_view);
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
				Intent data = new Intent();
				System.out.println("点击事件触发了：");
				// Both positions index schools directly, matching the list the current adapter was
				// given.
				SchoolItem schoolItem = schools.get(groupPosition).getItems().get(childPosition);
				data.putExtra("schoolName", schoolItem.getName());
				data.putExtra("schoolId", schoolItem.getSchoolId());
				setResult(Constant.RESPONSED_SCHOOL, data);
				finish();
				return false;
			}
		});
		Util.hideSoftInput(rel, this);
		rel.setFocusable(true);
		rel.setFocusableInTouchMode(true);
		rel.requestFocus();
		rel.requestFocusFromTouch();
	}

	/**
	 * Runs on the thread that created the activity, so network callbacks post here before they
	 * touch views. arg1 -1 only hides the progress layout, 0 parses and caches a response, and 1
	 * reads the cache.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The progress layout is hidden for every message, failures included.
			rel.setVisibility(View.GONE);
			switch (msg.arg1) {
			case -1:// 请求失败

				break;
			case 0: {
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(SchoolChooseActivity.this, obj)) {
					try {
						results = JSON.parseObject(obj.getString("results"), new TypeReference<List<School>>() {
						});
						// The table is cleared before the insert, so older rows are not kept
						// alongside the new list.
						mCommonDao.clearAllSchools();
						mCommonDao.batchAddSchools(results);
						finishView();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
				break;
			case 1: {
				results = mCommonDao.getAllSchools();
				finishView();
			}
				break;
			}
		}
	};

	/**
	 * Fetches the full school list and forwards the response to mHandler based on isNo; a null
	 * response sends no message.
	 */
	private void loadData() {
		NetUtil.HttpGetData("entity/school", new HttpAsyncCallback() {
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
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void finishView() {
		// Schools in locCity go into GROUP_ONE, skipping names already there; all others go into
		// GROUP_TWO. Each call rebuilds the groups from results, as a second load calls it again.
		schools = new ArrayList<School>();
		// The existing holders are emptied rather than replaced, which keeps their keys and order
		// in the map.
		for (School group : mSchoolListOrderedMap.values()) {
			group.getItems().clear();
		}
		for (School school : results) {
			SchoolItem schoolItem = new SchoolItem();
			schoolItem.setSchoolId(school.getSchoolId());
			schoolItem.setName(school.getName());
			schoolItem.setRegionName(school.getRegionName());
			// Runs on every pass of the loop; after the first pass the replace no longer changes
			// the value.
			if (locCity != "" && !TextUtils.isEmpty(locCity)) {
				locCity = locCity.replace("市", "");
				MainApplication.getInstance().setCurrentCity(locCity);
			}

			if (!TextUtils.isEmpty(school.getRegionName()) && school.getRegionName().equals(locCity)) {
				boolean flag = true;
				// Example: results A in locCity, A in locCity, and B elsewhere give group one [A]
				// and group two [B].
				for(int i=0;i<mSchoolListOrderedMap.get(GROUP_ONE).getItems().size();i++) {
					if(schoolItem.getName().equals(mSchoolListOrderedMap.get(GROUP_ONE).getItems().get(i).getName())) {
						flag=false;
					}
				}
					if(flag) {
						mSchoolListOrderedMap.get(GROUP_ONE).getItems().add(schoolItem);
					}
				
			} else {
				// If the map lacks a GROUP_TWO entry, a new holder is added so the add below has a
				// target.
				if (mSchoolListOrderedMap.get(GROUP_TWO) == null) {
					School school1 = new School();
					school1.setRegionName(GROUP_TWO);//"热门学校"
					mSchoolListOrderedMap.put(GROUP_TWO, school1);
				}
				mSchoolListOrderedMap.get(GROUP_TWO).getItems().add(schoolItem);//热门学校
			}
		}
		// Copies the holders into schools in map order, which becomes the adapter's group order.
		Iterator<Map.Entry<String, School>> iterator = mSchoolListOrderedMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, School> entry = (Map.Entry<String, School>) iterator.next();
			schools.add(entry.getValue());
		}
		list.setVisibility(View.VISIBLE);
		mExpandableSchoolListAdapter = new ExpandableSchoolListAdapter(this, schools);
		list.setAdapter(mExpandableSchoolListAdapter);
		// expandGroup(1) relies on the map still holding both entries.
		list.expandGroup(0);
		list.expandGroup(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the location service bound in onCreate.
		BLocator.getInstance().unbindService();
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Keeps the latest text for afterTextChanged to filter against.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit swaps in new list and map instances, so groups built earlier are dropped.
			schools = new ArrayList<School>();
			mSchoolListOrderedMap = new ListOrderedMap<String, School>();
			School schoolGroup;
			if (temp.length() > 0) {
				schoolGroup = new School();
				schoolGroup.setRegionName(GROUP_THREE);
				new School();
				// The search group carries the GROUP_THREE label but is stored under the GROUP_ONE
				// key, so it is the only group and sits at index 0.
				mSchoolListOrderedMap.put(GROUP_ONE, schoolGroup);
				for (School sc : results) {
					SchoolItem schoolItem = new SchoolItem();
					schoolItem.setSchoolId(sc.getSchoolId());
					schoolItem.setName(sc.getName());
					schoolItem.setRegionName(sc.getRegionName());
					// Keeps names that contain the typed text, plus any name containing 其他, so
					// that entry appears for every query.
					if (schoolItem.getName().contains(temp) || schoolItem.getName().contains("其他")) {
						mSchoolListOrderedMap.get(GROUP_ONE).getItems().add(schoolItem);
						
					}
				}
				Iterator<Map.Entry<String, School>> iterator = mSchoolListOrderedMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, School> entry = (Map.Entry<String, School>) iterator.next();
					schools.add(entry.getValue());
				}
				list.setVisibility(View.VISIBLE);
				mExpandableSchoolListAdapter = new ExpandableSchoolListAdapter(SchoolChooseActivity.this, schools);
				list.setAdapter(mExpandableSchoolListAdapter);
				list.expandGroup(0);
			} else {
				// Empty text restores fresh holders for both groups before finishView regroups
				// results.
				School sc1 = new School();
				sc1.setRegionName(GROUP_ONE);
				School sc2 = new School();
				sc2.setRegionName(GROUP_TWO);
				mSchoolListOrderedMap.put(GROUP_ONE, sc1);
				mSchoolListOrderedMap.put(GROUP_TWO, sc2);
				finishView();
			}
		}
	};

	/**
	 * 更新学校
	 */
	private void checkUpdateSchool() {
		// Sends the stored list version, or 0 if none is stored. For example, stored 3 and server
		// 5 saves 5 and then reloads, while server 3 does nothing.
		Map<String, Object> params = new HashMap<String, Object>();
		final int oVersion = share.getInt("school_update", 0);// 旧版本的
		params.put("Version", oVersion);
		NetUtil.HttpPostData("entity/school_update", params, new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {
				if (post != null) {
					try {
						String isNo = post.getString("isNo");
						if ("0".equals(isNo)) {
							int nVersion = post.getInt("version");
							if (nVersion > oVersion) {
								// commit writes synchronously, so the new version is saved before
								// loadData starts.
								share.edit().putInt("school_update", nVersion).commit();
								loadData();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
