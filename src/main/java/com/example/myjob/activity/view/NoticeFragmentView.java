/*
 * Single callback asking the notice screen to redraw its list.
 */
package com.example.myjob.activity.view;

public interface NoticeFragmentView {

	public void refreshListView();
}
