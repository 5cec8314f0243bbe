/*
 * Callbacks a search result screen offers its presenter: redraw the list, set, add or remove a
 * header message, show the empty state, reset paging and end a refresh.
 */
package com.example.myjob.activity.view;

public interface JobSearchResultView {

	public void refreshView();
	
	public void initHeadView(String headMessage);
	
	public void addHeadView();
	
	public void removeHeadView();
	
	public void emptyListView();
	
	public void initPageIndex();
	
	public void refreshComplete();
}
