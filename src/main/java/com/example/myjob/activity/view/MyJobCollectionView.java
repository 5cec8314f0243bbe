/*
 * Callbacks to redraw a collection list, remove one item by position, or show the empty state.
 */
package com.example.myjob.activity.view;

public interface MyJobCollectionView {
	
	public void refreshListView();
	
	public void removeCurrentItem(int position);
	
	public void emptyListView();

}
