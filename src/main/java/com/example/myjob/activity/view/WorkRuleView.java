/*
 * Single callback asking the rule screen to redraw its list.
 */
package com.example.myjob.activity.view;

public interface WorkRuleView {

	void refreshListView();
}
