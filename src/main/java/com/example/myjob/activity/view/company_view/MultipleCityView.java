/*
 * Callback interface; the implementing view refreshes itself when refreshView is called.
 */
package com.example.myjob.activity.view.company_view;

public interface MultipleCityView {
	/**
	 * 刷新view
	 */
	public void refreshView();
}
