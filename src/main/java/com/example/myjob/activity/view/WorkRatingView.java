/*
 * Single callback asking the rating screen to redraw its list.
 */
package com.example.myjob.activity.view;

public interface WorkRatingView {

	void refreshListView();
}
