/*
 * Callbacks for redrawing the system message list and ending a refresh.
 */
package com.example.myjob.activity.view;

public interface SystemMessageView {
	
	public void refreshListView();

	public void refreshComplete();
	
}
