/*
 * Callbacks for redrawing the invitation list and ending a refresh.
 */
package com.example.myjob.activity.view;

public interface WorkInviteView {
	
	public void refreshListView();
	
	public void refreshComplete();
}
