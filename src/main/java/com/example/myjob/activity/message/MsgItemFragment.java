/*
 * Loads the system message list once when the view is built and shows it in a pull-to-refresh
 * list. getData sends a GET for message/system_message, and its callback wraps the response in a
 * Message whose arg1 carries the status. hanlder then hides the progress overlay, converts each
 * entry of results with Gson and appends it to items. items is the same list handed to the adapter
 * in onCreateView, so appending and calling notifyDataSetChanged is enough to redraw it. Header
 * and footer pulls only close their indicators and fetch nothing.
 */
package com.example.myjob.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.common.adapter.MsgItemAdapter;
import com.example.myjob.common.domin.MsgItem;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.myjob.view.PullToRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgItemFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private View view;
	private ListView list;
	private MsgItemAdapter adapter;
	private List<MsgItem> items;
	private PullToRefreshView mView;
	private RelativeLayout rel_pro;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the fragment; the network callback posts here so views are touched on that thread.
	 */
	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every status, so the overlay is hidden even when arg1 is -1 or dealResponse
			// rejects the response.
			rel_pro.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(view.getContext(), obj)) {
					try {
						JSONArray array = obj.getJSONArray("results");
						if (array.length() == 0) {
							Toast.makeText(view.getContext(), "数据为空", Toast.LENGTH_SHORT).show();
						}else {
							// Entries are appended and never replace earlier ones; two results
							// added to an empty list leave two rows.
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj1 = array.getJSONObject(i);
								Gson gson = new Gson();
								MsgItem school = gson.fromJson(obj1.toString(),
										MsgItem.class);
								items.add(school);
							}
							adapter.setItems(items);
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_pull_refresh_list, null);
		mView = (PullToRefreshView) view.findViewById(R.id.my_list_refresh_view);
		mView.setOnFooterRefreshListener(this);
		mView.setOnHeaderRefreshListener(this);
		list = (ListView) view.findViewById(R.id.my_list_view);
		rel_pro = (RelativeLayout) view.findViewById(R.id.list_rel_pro);
		adapter = new MsgItemAdapter(view.getContext());
		items = new ArrayList<MsgItem>();
		adapter.setItems(items);
		list.setAdapter(adapter);
		// Called after the adapter is attached, so rows added by the handler land in a list
		// already on screen.
		getData();
		return view;
	}

	private void getData() {
		NetUtil.HttpGetData("message/system_message", new HttpAsyncCallback() {

			@Override
			public void onSuccess(JSONObject post) {
				try {
					if (post != null) {
						// A missing isNo throws JSONException, which is caught below, and no
						// message is sent; a null post also sends nothing, so the handler does not
						// run.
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

	/**
	 * Only ends the header animation; no data is reloaded.
	 */
	public void onHeaderRefresh(PullToRefreshView view) {
		mView.onHeaderRefreshComplete();
	}

	public void onFooterRefresh(PullToRefreshView view) {
		mView.onFooterRefreshComplete();
	}

}
