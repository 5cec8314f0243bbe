/*
 * Single callback asking the bill screen to redraw its list.
 */
package com.example.myjob.activity.view;

public interface UserBillView {

	void refreshListView();
}
