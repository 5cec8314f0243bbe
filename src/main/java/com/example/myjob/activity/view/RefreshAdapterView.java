/*
 * Single redraw callback through which a presenter refreshes an adapter-backed view.
 */
package com.example.myjob.activity.view;

public interface RefreshAdapterView {

	public void refreshView();
}
