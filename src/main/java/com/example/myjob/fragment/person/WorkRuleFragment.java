/*
 * Shows work rules in a list, acting as the WorkRuleView for WorkRulePresenter. The adapter gets
 * the presenter when it is built. initPresenter runs last, after the adapter is attached to the
 * list. refreshListView is the callback that redraws the list.
 */
package com.example.myjob.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseFragment;
import com.example.myjob.activity.presenter.WorkRulePresenter;
import com.example.myjob.activity.view.WorkRuleView;
import com.example.myjob.adapter.WorkRuleAdapter;

public class WorkRuleFragment extends BaseFragment implements WorkRuleView{
	
	/**
	 * Kept as a field because refreshListView needs it; the presenter stays a local variable.
	 */
	private WorkRuleAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the rating layout, which is why the list below is looked up by the
		// rating_listview id.
		return inflater.inflate(R.layout.work_rating_layout, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ListView ruleList = (ListView) findViewById(R.id.rating_listview);
		ruleList.setDivider(getResources().getDrawable(R.drawable.fengexian));
		
		//creating a presenter
		WorkRulePresenter presenter = new WorkRulePresenter(this);
		//creating an adapter
		adapter = new WorkRuleAdapter(getActivity(), presenter);
		// Attached before initPresenter runs, so any refresh it triggers reaches a list that
		// already has this adapter.
		ruleList.setAdapter(adapter);
		
		presenter.initPresenter();
	}
	
	@Override
	public void refreshListView() {
		//Refresh the listview
		adapter.notifyDataSetChanged();
	}
}
