package com.example.myjob.activity.view;

/**
 * Callbacks for the free time screen.
 */
public interface FreeTimeView {

	public void finishFreeTimeView();
}
