package com.example.myjob.activity.view;

/**
 * Callbacks for the job category filter screen.
 */
public interface FilterJobCategoryView {

	public void refreshListView();

	public void finishFilterCategoryView();
}
