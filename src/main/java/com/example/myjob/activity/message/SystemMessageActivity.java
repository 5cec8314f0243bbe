/*
 * Shows the system messages in a list that pages in more items when pulled up from the bottom.
 * SystemMessagePresenter owns the loaded models and the request state. The activity seeds it with
 * message id 0 and pull-down true for the first load, and on each pull-up passes the last loaded
 * message id with pull-down false. The presenter calls back through refreshListView and
 * refreshComplete to redraw the list and close the loading indicator. Tapping a row hands its
 * model to the presenter to show the detail.
 */
package com.example.myjob.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.SystemMessagePresenter;
import com.example.myjob.activity.view.SystemMessageView;
import com.example.myjob.adapter.SystemMessageAdapter;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;
import com.example.myjob.model.SystemMessageModel;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SystemMessageActivity extends BaseActivity implements SystemMessageView, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2{

	private PullToRefreshListView pullListView;
	private SystemMessageAdapter adapter;
	private ListView refreshableView;
	private SystemMessagePresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_layout);
		backActivity();
		setHeadBarText("系统消息");
		pullListView = (PullToRefreshListView) findViewById(R.id.system_list);
		refreshableView = pullListView.getRefreshableView();
		// Row spacing is 15 dp, converted to pixels for the screen density.
		refreshableView.setDividerHeight(Util.dip2px(this, 15));
		
		presenter = new SystemMessagePresenter(this,new StuinViewLoader(this), this, this);
		
		adapter = new SystemMessageAdapter(this,presenter);
		pullListView.setAdapter(adapter);
		
		
		presenter.setMessageId(0);
		presenter.setPullDown(true);
		// The pull mode set below allows only pulling from the end, so pulling down never triggers
		// a load.
		presenter.startSystemMessageRequest();
		pullListView.setOnItemClickListener(this);
		
		pullListView.setOnRefreshListener(this);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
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
		// The click position is one ahead of the model index: the row at position 1 reads model 0.
		SystemMessageModel model = presenter.getModelItem(position - 1);
		presenter.displaySysMessageDetail(model);
	}

	@Override
	protected void onDestroy() {
		// Sent before super.onDestroy with action refreshListView and msgType system_msg, telling
		// receivers which message category was closed.
		Intent intent = new Intent("refreshListView");
		intent.putExtra("msgType", "system_msg");
		sendBroadcast(intent);
		super.onDestroy();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		ILoadingLayout loadingLayout = pullListView.getLoadingLayoutProxy();
		loadingLayout.setPullLabel("上拉加载...");
		loadingLayout.setReleaseLabel("放开以加载");
		loadingLayout.setRefreshingLabel("努力加载中...");
		
		// The id of the last loaded message picks the next page; with none loaded, 0 asks for the
		// first.
		presenter.setMessageId(presenter.getModelsCount() == 0 ? 0
				: presenter.getModelItem(presenter.getModelsCount() - 1).getMessageId());
		presenter.setPullDown(false);
		presenter.startSystemMessageRequest();
		
	}
}
