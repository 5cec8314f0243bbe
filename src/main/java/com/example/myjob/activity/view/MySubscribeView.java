/*
 * Callbacks to redraw the subscription list, show the empty state, and end a refresh.
 */
package com.example.myjob.activity.view;

public interface MySubscribeView {

	public void refreshListView();
	
	public void emptyListView();
	
	public void refreshComplete();
	
}
