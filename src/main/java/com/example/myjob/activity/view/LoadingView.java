/*
 * Contract for showing and hiding a loading indicator, with no results returned.
 */
package com.example.myjob.activity.view;

public interface LoadingView {
	
	public void showLoadingView();
	
	public void dismissLoadingView();
}
