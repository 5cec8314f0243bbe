/*
 * Lists job invitation messages with paging from the bottom and opens the job detail for a tapped
 * invitation. WorkInviteMsgPresenter holds the loaded invitations and the request state. The first
 * request goes out with message id 0 and pull-down true, and each pull-up switches to pull-down
 * false with the last loaded message id. The presenter redraws the list and stops the loading
 * indicator through refreshListView and refreshComplete.
 */
package com.example.myjob.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.WorkInviteMsgPresenter;
import com.example.myjob.activity.view.WorkInviteView;
import com.example.myjob.adapter.WorkInviteMsgAdapter;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WorkInviteActivity extends BaseActivity implements WorkInviteView, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2{

	
	private PullToRefreshListView pullListView;
	private ListView refreshableView;

	private WorkInviteMsgAdapter adapter;
	private WorkInviteMsgPresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_layout);
		backActivity();
		setHeadBarText("工作邀请");
		
		pullListView = (PullToRefreshListView) findViewById(R.id.system_list);
		refreshableView = pullListView.getRefreshableView();
		// Row gap of 15 dp, converted to pixels for the device density.
		refreshableView.setDividerHeight(Util.dip2px(this, 15));
		
		pullListView.setOnItemClickListener(this);
		pullListView.setOnRefreshListener(this);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		presenter = new WorkInviteMsgPresenter(this, this, new StuinViewLoader(this));
		adapter = new WorkInviteMsgAdapter(this, presenter);
		pullListView.setAdapter(adapter);
		
		presenter.setMessageId(0);
		presenter.setPullDown(true);
		presenter.startWorkInviteMsgRequest();
	}
	

	@Override
	public void refreshListView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void refreshComplete() {
		pullListView.onRefreshComplete();
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is one more than the model index, so position 1 opens the job of
		// model 0.
		int jobId = presenter.getModelsItem(position - 1).getJobId();
		presenter.displayJobDetailView(jobId);
	}


	@Override
	protected void onDestroy() {
		// Fires the refreshListView action with msgType invite_msg before super.onDestroy, so
		// receivers learn which message category was closed.
		Intent intent = new Intent("refreshListView");
		intent.putExtra("msgType", "invite_msg");
		sendBroadcast(intent);
		super.onDestroy();
	}


	/**
	 * Stays empty because the PULL_FROM_END mode set in onCreate allows only pull-up loads.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		ILoadingLayout loadingLayout = pullListView.getLoadingLayoutProxy();
		loadingLayout.setPullLabel("下拉拉加载...");
		loadingLayout.setReleaseLabel("放开以加载");
		loadingLayout.setRefreshingLabel("努力加载中...");
		presenter.setPullDown(false);
		// Pages from the id of the last loaded invitation; with an empty list, 0 asks for the first.
		presenter.setMessageId(presenter.getModelsCount() == 0 ? 0
				: presenter.getModelsItem(presenter.getModelsCount() - 1).getMessageId());
		presenter.startWorkInviteMsgRequest();
		
	}
	
}
