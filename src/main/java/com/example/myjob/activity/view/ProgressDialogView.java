/*
 * Contract for showing a progress dialog with text and dismissing it.
 */
package com.example.myjob.activity.view;

public interface ProgressDialogView {

	void showDialog(String text);
	
	void dismissDialog();
}
