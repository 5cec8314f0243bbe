/*
 * Lets the user mark job categories of interest. It reads a User from the launching intent and
 * gives its current filter categories to FilterJobCategoryPresenter, which supplies the list items
 * to UserFilterCategoryAdapter. Tapping an item flips its selected flag and redraws the list.
 * Submit sends the selected ids to the presenter. finishFilterCategoryView returns the user, with
 * its categories replaced by the adapter's selection, to the caller as RESULT_OK.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.FilterJobCategoryPresenter;
import com.example.myjob.activity.view.FilterJobCategoryView;
import com.example.myjob.adapter.UserFilterCategoryAdapter;
import com.example.myjob.common.domin.FilterCategories;
import com.example.myjob.common.domin.User;

import java.util.List;

public class FilterJobCategoryActivity extends BaseActivity implements FilterJobCategoryView, AdapterView.OnItemClickListener, View.OnClickListener {

	private FilterJobCategoryPresenter presenter;
	private UserFilterCategoryAdapter adapter;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_category_layout);
		setHeadBarText("工作意向");
		backActivity();
        // 接受传值
        user = (User) getIntent().getSerializableExtra("user");
        // The launching intent must carry a User under "user", because getFilterCategories is
        // called on it without a null check.
        List<FilterCategories> filtered = user.getFilterCategories();
		ListView categoryList = (ListView)findViewById(R.id.job_category_list);
		presenter = new FilterJobCategoryPresenter(this,this,filtered);
		adapter = new UserFilterCategoryAdapter(this,presenter);
		categoryList.setAdapter(adapter);
		presenter.startJobCategoryRequest();
		categoryList.setOnItemClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
	}

	@Override
	public void refreshListView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finishFilterCategoryView() {
        // 返回
		Intent intent = new Intent();
		// The returned User holds exactly the categories the adapter reports as selected.
		List<FilterCategories> data = adapter.getSelectedCategories();
        user.setFilterCategories(data);
		intent.putExtra("user", user);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The flag is flipped on the presenter's own item object, so the adapter sees the change
		// when it redraws.
		FilterCategories category = presenter.getCategoryItem(position);
		if (category.isSelected()){
			category.setSelected(false);
		}else {
			category.setSelected(true);
		}
		refreshListView();
	}

	@Override
	public void onClick(View v) {
		// 拼接工作意向id
		List<FilterCategories> categories = adapter.getSelectedCategories();
		StringBuilder builder = new StringBuilder();
		// Joins the ids with commas and no trailing comma. Ids 3, 7 and 9 give "3,7,9", and no
		// selection gives "".
		for (int i = 0; i < categories.size(); i++) {
			if (i != categories.size()-1){
				builder.append(categories.get(i).getCategoryId() + ",");
			}else {
				builder.append(categories.get(i).getCategoryId());
			}
		}
		presenter.setCategoryIds(builder.toString());
		presenter.startUpdateJobFilterRequest();
	}

}
