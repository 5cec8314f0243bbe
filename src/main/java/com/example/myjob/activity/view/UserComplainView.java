/*
 * Single callback that closes the complaint screen once it has finished.
 */
package com.example.myjob.activity.view;

public interface UserComplainView {

	void finishComplainView();
}
