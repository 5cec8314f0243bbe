/*
 * Lists work-update messages with paging from the bottom and routes each tapped message by its
 * type id. WorkDynamicPresenter keeps the loaded models and the request state. The first request
 * uses pull-down true and message id 0, and each pull-up sends the last loaded message id with
 * pull-down false. Rows are SystemMessageModel objects. A tap either opens the job list on one of
 * three tabs or opens the complaint screen for that message's job and sending id.
 */
package com.example.myjob.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.WorkDynamicPresenter;
import com.example.myjob.activity.view.WorkDynamicMsgView;
import com.example.myjob.adapter.WorkDynamicMsgAdapter;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;
import com.example.myjob.model.SystemMessageModel;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WorkDynamicActivity extends BaseActivity implements WorkDynamicMsgView, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2{

	
	private PullToRefreshListView pullListView;
	private ListView refreshableView;

	private WorkDynamicMsgAdapter adapter;
	private WorkDynamicPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_layout);
		setHeadBarText("工作动态");
		backActivity();
		
		pullListView = (PullToRefreshListView) findViewById(R.id.system_list);
		refreshableView = pullListView.getRefreshableView();
		refreshableView.setDividerHeight(Util.dip2px(this, 15));
		
		pullListView.setOnItemClickListener(this);
		pullListView.setOnRefreshListener(this);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		presenter = new WorkDynamicPresenter(this, this, new StuinViewLoader(this));
		adapter = new WorkDynamicMsgAdapter(this, presenter);
		pullListView.setAdapter(adapter);
		
		
		presenter.setPullDown(true);
		presenter.setMessageId(0);
		presenter.startWorkDynamicMsgRequest();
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
		// The click position is reduced by one before indexing, so position 1 maps to model 0.
		SystemMessageModel model = presenter.getModelsItem(position - 1);
		int typeId = model.getMessageTypeId();
		// Type ids 6 and 10 open tab c, 4 opens tab a, 9 opens tab b and 15 opens the complaint
		// screen; any other id does nothing, so a row with type 12 ignores the tap.
		switch (typeId) {
		case 6:
		case 10:
			presenter.displayMyJobListView(R.id.tab_rb_c);
			break;
		case 4:
			presenter.displayMyJobListView(R.id.tab_rb_a);
			break;
		case 9:
			presenter.displayMyJobListView(R.id.tab_rb_b);
			break;
		case 15:
			presenter.displayComplainView(model.getJobId(), model.getSendingId());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Announces with msgType work_dynamic_msg, before super.onDestroy, that this category was
		// closed.
		Intent intent = new Intent("refreshListView");
		intent.putExtra("msgType", "work_dynamic_msg");
		sendBroadcast(intent);
		super.onDestroy();
	}

	/**
	 * Left empty because the list mode set in onCreate only allows pulling from the end.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		ILoadingLayout loadingLayout = pullListView.getLoadingLayoutProxy();
		loadingLayout.setPullLabel("上拉以加载...");
		loadingLayout.setReleaseLabel("放开以加载");
		loadingLayout.setRefreshingLabel("努力加载中...");
		
		presenter.setPullDown(false);
		// Uses the last loaded message's id for the next page; with none loaded, 0 asks for the first.
		presenter.setMessageId(presenter.getModelsCount() == 0 ? 0
				: presenter.getModelsItem(presenter.getModelsCount() - 1).getMessageId());
		
		presenter.startWorkDynamicMsgRequest();
		
	}
	
}
