/*
 * Shows the ratings for a job in a list, acting as the WorkRatingView for WorkRatingPresenter. The
 * adapter gets the presenter when it is built. The presenter sends the rating request and calls
 * refreshListView when the list needs to be redrawn. The order of steps matters: the adapter is
 * built and attached before the request starts.
 */
package com.example.myjob.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseFragment;
import com.example.myjob.activity.presenter.WorkRatingPresenter;
import com.example.myjob.activity.view.WorkRatingView;
import com.example.myjob.adapter.WorkingRatingAdapter;

public class WorkRatingFragment extends BaseFragment implements WorkRatingView{
	
	private View rootView;
	private WorkingRatingAdapter adapter;
	private WorkRatingPresenter presenter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.work_rating_layout, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ListView ratingListView = (ListView) findViewById(R.id.rating_listview);
		//创建presenter
		presenter = new WorkRatingPresenter(this, this);
		//创建适配器
		adapter = new WorkingRatingAdapter(getActivity(), presenter);
		
		// The adapter is attached before the request starts, so a refresh caused by the request
		// always finds it in place.
		ratingListView.setAdapter(adapter);
		
		//最后使用presenter发送请求获取工作的评价信息
		presenter.startWorkRatingRequest();
	}
	
	/**
	 * This only tells the adapter its data changed; the fragment keeps no rating data of its own.
	 */
	@Override
	public void refreshListView() {
		//刷新listview
		adapter.notifyDataSetChanged();
	}
}
