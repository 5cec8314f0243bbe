package com.example.myjob.fragment.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseFragment;
import com.example.myjob.activity.presenter.NoticePresenter;
import com.example.myjob.activity.view.NoticeFragmentView;
import com.example.myjob.adapter.MsgListAdapter;
import com.example.myjob.common.Constant;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.model.MsgListModel;

/**
 * 消息: the message groups of the user. The list loads each time the tab shows, when a new message
 * arrives ("newMessage") and when a message screen closes ("refreshListView").
 */
public class NoticeFragment extends BaseFragment implements NoticeFragmentView, AdapterView.OnItemClickListener {

	private View rootView;
	private NoticePresenter presenter;
	private MsgListAdapter adapter;

	/**
	 * Either action reloads the whole list. This runs on the main thread, like the other loads.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			presenter.startNoticeListRequest();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(Constant.NEW_MSG_BROADCAST);
		filter.addAction(Constant.REFRESH_MSG_LIST_ADAPTER);
		// Registered once for the fragment's life (a tab switch only recreates its view); paired
		// with unregisterReceiver in onDestroy.
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across tab switches and reused. It must be detached from its
		// old parent, because a view with a parent cannot be added again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.notice_fragment_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Runs each time the tab shows (FragmentTabHost recreates the view). Returning from a message
	 * screen reloads through its "refreshListView" broadcast, so onStart does not load as well:
	 * two loads at once would leave the first loading dialog open.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadBarText("消息");

		// Presenter and adapter are made anew each time the view is. The adapter reads its rows
		// from this presenter, so the two have to stay paired.
		presenter = new NoticePresenter(this, this, new StuinViewLoader(getActivity()), this);
		adapter = new MsgListAdapter(getActivity(), presenter);
		ListView msgList = (ListView) findViewById(R.id.msg_list);
		msgList.setAdapter(adapter);
		msgList.setOnItemClickListener(this);

		presenter.startNoticeListRequest();
	}

	@Override
	public void refreshListView() {
		// The rows live in the presenter, so only a redraw is needed here.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MsgListModel model = adapter.getItem(position);
		// The group is opened by its id through the presenter, not from this row object.
		presenter.startReadMessageRequest(model.getGroupId());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; removing either one leaves the other
		// unbalanced.
		getActivity().unregisterReceiver(receiver);
	}
}
