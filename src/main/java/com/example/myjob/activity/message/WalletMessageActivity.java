/*
 * Lists wallet messages with paging from the bottom, reusing the system message layout and its
 * list id. WalletMessagePresenter holds the models and request state. The first request goes out
 * with message id 0 and pull-down true, and each pull-up sends the id of the last loaded model
 * with pull-down false. The presenter updates the screen through refreshListView and
 * refreshComplete. Any row tap opens the user wallet view rather than a per-message screen.
 */
package com.example.myjob.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.WalletMessagePresenter;
import com.example.myjob.activity.view.WalletMessageView;
import com.example.myjob.adapter.WalletMessageAdapter;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WalletMessageActivity extends BaseActivity implements WalletMessageView, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2{

	private PullToRefreshListView pullListView;
	private ListView refreshableView;

	private WalletMessageAdapter adapter;
	private WalletMessagePresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_layout);
		backActivity();
		setHeadBarText("资金到账");
		
		pullListView = (PullToRefreshListView) findViewById(R.id.system_list);
		refreshableView = pullListView.getRefreshableView();
		// Row spacing is 15 dp, converted to pixels for the screen density.
		refreshableView.setDividerHeight(Util.dip2px(this, 15));
		
		pullListView.setOnItemClickListener(this);
		pullListView.setOnRefreshListener(this);
		// Only pulling up from the end is allowed, so onPullDownToRefresh stays empty.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		presenter = new WalletMessagePresenter(this, this, new StuinViewLoader(this));
		adapter = new WalletMessageAdapter(this, presenter);
		pullListView.setAdapter(adapter);
		
		presenter.setMessageId(0);
		presenter.setPullDown(true);
		presenter.startWalletMsgRequest();
		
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
		// The position is ignored; every row leads to the same wallet view.
		presenter.displayUserWalletView();
	}

	@Override
	protected void onDestroy() {
		// Sent before super.onDestroy with msgType wallet_msg, so receivers of the refreshListView
		// action know which category was left.
		Intent intent = new Intent("refreshListView");
		intent.putExtra("msgType", "wallet_msg");
		sendBroadcast(intent);
		super.onDestroy();
	}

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
		// Next page starts after the last loaded message; with none loaded, 0 asks for the first.
		presenter.setMessageId(presenter.getModelsCount() == 0 ? 0
				: presenter.getModelsItem(presenter.getModelsCount() - 1).getMessageId());
		presenter.startWalletMsgRequest();
		
	}

}
