/*
 * Toast contract that accepts either literal text or a string resource id.
 */
package com.example.myjob.activity.view;

public interface ToastMessageView {

	public void toastMessage(String text);
	
	public void toastMessage(int resourcesId);
}
