/*
 * Lists notice-board entries in a pull-to-refresh ListView backed by a MsgBoardAdapter.
 * onCreateView wires the views and starts one request to "message/board". The reply's "isNo" flag
 * becomes a Message for hanlder. After Constant.dealResponse accepts the reply, the handler
 * converts each element of "results" to a MsgBoard with Gson, appends it to items and notifies the
 * adapter. Both pull handlers only end their animation, so entries load once per view creation.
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
import com.example.myjob.common.adapter.MsgBoardAdapter;
import com.example.myjob.common.domin.MsgBoard;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.myjob.view.PullToRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgBoardFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	private PullToRefreshView mView;
	private View view;
	private ListView list;
	private MsgBoardAdapter adapter;
	private List<MsgBoard> items;
	private RelativeLayout rel_pro;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.my_pull_refresh_list, null);
		mView=(PullToRefreshView) view.findViewById(R.id.my_list_refresh_view);
		mView.setOnFooterRefreshListener(this);
		mView.setOnHeaderRefreshListener(this);
		list=(ListView) view.findViewById(R.id.my_list_view);
		rel_pro=(RelativeLayout) view.findViewById(R.id.list_rel_pro);
		adapter=new MsgBoardAdapter(view.getContext());
		// items is handed to the adapter empty and handed again after the handler appends to it.
		items=new ArrayList<MsgBoard>();
		adapter.setItems(items);
		list.setAdapter(adapter);
		// Started last, because the handler needs rel_pro, items and the adapter to exist.
		getData();
		return view;
	}
	
	private void getData(){
		NetUtil.HttpGetData("message/board", new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {
				try {
					if (post!=null) {
						String isNo=post.getString("isNo");
						Message msg=new Message();
						if ("0".equals(isNo)) {//读取数据成功
							msg.arg1=0;
							msg.obj=post;
							
						}else if("-1".equals(isNo)){
							msg.arg1=-1;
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
	 * Created on the main thread with the fragment, so handleMessage may update the list and the
	 * Toast.
	 */
	private Handler hanlder=new Handler(){
		public void handleMessage(Message msg) {
			rel_pro.setVisibility(View.GONE);
			switch (msg.arg1) {
			case -1:
				break;
			case 0:
				JSONObject obj=(JSONObject) msg.obj;
				// The inflated view supplies the Context for dealResponse and the Toast.
				if(Constant.dealResponse(view.getContext(), obj)){
					try {
						JSONArray array=obj.getJSONArray("results");
						// An empty array shows a toast, and the break leaves the switch, so the
						// adapter is not notified.
						if (array.length()==0) {
							Toast.makeText(view.getContext(), "数据为空", Toast.LENGTH_LONG).show();
							break;
						}
						// Each element is turned back into a string and parsed with Gson. Three
						// elements, for example, append three rows after any existing ones, since
						// items is never cleared here.
						for (int i=0;i<array.length();i++) {
						JSONObject obj2=array.getJSONObject(i);
						
						Gson gson=new Gson();
						MsgBoard school=gson.fromJson(obj2.toString(), MsgBoard.class);
						items.add(school);
						}
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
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
	public void onHeaderRefresh(PullToRefreshView view) {
		mView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mView.onFooterRefreshComplete();
		}
	}
