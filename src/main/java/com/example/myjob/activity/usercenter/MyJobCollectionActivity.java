/*
 * Lists the user's saved jobs and lets them open one or remove one from the saved list. The
 * activity serves as the view for JobCollectionPresenter, which loads the data, feeds the adapter
 * and calls refreshListView, emptyListView or removeCurrentItem. Tapping a row opens its job
 * detail. A long press offers to remove the row, which first hands the job id and position to the
 * presenter.
 */
package com.example.myjob.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.JobCollectionPresenter;
import com.example.myjob.activity.view.MyJobCollectionView;
import com.example.myjob.adapter.MyJobCollectionAdapter;
import com.example.myjob.common.StuinViewLoader;

public class MyJobCollectionActivity extends BaseActivity implements
		MyJobCollectionView, OnItemClickListener, OnItemLongClickListener {

	private JobCollectionPresenter presenter;
	private ListView collectionList;
	private MyJobCollectionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_collection_layout);
		backActivity();
		setHeadBarText("我的收藏");
		// 获取到ListView
		collectionList = (ListView) findViewById(R.id.job_collection_list);
		// 获取到presenter
		presenter = new JobCollectionPresenter(new StuinViewLoader(this), this,
				this, this);
		// The adapter reads its rows from the presenter, so notifyDataSetChanged reflects whatever
		// the presenter currently holds.
		adapter = new MyJobCollectionAdapter(this, presenter);
		collectionList.setAdapter(adapter);
		presenter.startMyJobCollectionRequest();
		// 注册一个监听
		collectionList.setOnItemClickListener(this);
		collectionList.setOnItemLongClickListener(this);
	}

	@Override
	public void refreshListView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void emptyListView() {
		// 如果数据为空显示的效果
		LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_view);
		// Once set, the ListView shows this layout whenever the adapter reports no rows.
		collectionList.setEmptyView(emptyView);
	}

	@Override
	public void removeCurrentItem(int position) {
		// ListView 不支持 removeViewAt，行由适配器数据刷新
		refreshListView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 打开职位详情
		presenter.displayJobDetailView(presenter.getJobModelItem(position)
				.getJobId());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
			long id) {
		String[] items = { "取消收藏", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					// 删除一条数据
					presenter.setJobId(presenter.getJobModelItem(position)
							.getJobId());
					presenter.setDeletePosition(position);
					presenter.cancelJobCollectionRequest();
				} else if (which == 1) {
					dialog.dismiss();
				}
			}
		});
		builder.create();
		builder.show();
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

}
