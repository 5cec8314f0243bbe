/*
 * Shows the user's bill list: onCreate builds a UserBillPresenter and gives it to a
 * UserBillAdapter, starts the bill request and listens for item clicks, which are turned into a
 * model through the presenter and handed back to it to open the detail.
 */
package com.example.myjob.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.UserBillPresenter;
import com.example.myjob.activity.view.UserBillView;
import com.example.myjob.adapter.UserBillAdapter;
import com.example.myjob.common.StuinViewLoader;

public class UserBillActivity extends BaseActivity implements UserBillView,AdapterView.OnItemClickListener
{
	private UserBillAdapter adapter;
	private UserBillPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bill_layout);
		backActivity();
		setHeadBarText("我的账单");
		ListView billList = (ListView) findViewById(R.id.bill_list);
		// The activity is passed as three of the arguments, once besides the StuinViewLoader built
		// from it.
		presenter = new UserBillPresenter(this, this,new StuinViewLoader(this),this);
		adapter = new UserBillAdapter(this, presenter);
		billList.setAdapter(adapter);
		// The request starts after the adapter is attached, so a refreshListView call can reach a
		// set adapter.
		presenter.startUserBillRequest();
		billList.setOnItemClickListener(this);
	}
	
	@Override
	public void refreshListView() 
	{
		// The UserBillView callback; it only redraws, the rows come from the adapter's own source.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		presenter.displayUserBillDetailView(presenter.getModelsItem(position));
	}
}
