/*
 * A category picker: the presenter requests the job categories, the adapter draws them from the
 * presenter, and refreshView redraws the list when the presenter calls it. Tapping a row sends
 * that category's name and id back with RESULT_OK and closes the screen.
 */
package com.example.myjob.activity.companyCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.CompanyJobCategoryPresenter;
import com.example.myjob.activity.view.RefreshAdapterView;
import com.example.myjob.adapter.JobCategoryAdapter;

public class JobCategoryActivity extends BaseActivity implements RefreshAdapterView, AdapterView.OnItemClickListener {
    private CompanyJobCategoryPresenter presenter;
	private JobCategoryAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_job_category_layout);
		mContext = this;
		mPageName = "岗位类型";
		backActivity();
		ListView categoryList = (ListView) findViewById(R.id.category_list);
		presenter = new CompanyJobCategoryPresenter(this);
		adapter = new JobCategoryAdapter(this, presenter);
		categoryList.setAdapter(adapter);
		// The request starts after the adapter is attached, so the refreshView callback has a list
		// to redraw.
		presenter.startJobCategoryRequest();
		categoryList.setOnItemClickListener(this);
	}
	@Override
	public void refreshView() {
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The extra keys "categoryName" and "categoryId" are the ones CompanyPublishJob reads for
		// request code 102.
		intent.putExtra("categoryName", presenter.getCategoryItem(position).getName());
		intent.putExtra("categoryId", presenter.getCategoryItem(position).getCategoryId());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
