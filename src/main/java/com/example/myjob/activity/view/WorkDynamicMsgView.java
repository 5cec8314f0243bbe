/*
 * Callbacks for redrawing the work dynamics list and ending a refresh.
 */
package com.example.myjob.activity.view;

public interface WorkDynamicMsgView {

	public void refreshListView();
	
	public void refreshComplete();
}
