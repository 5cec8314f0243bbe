/*
 * Callbacks for the verification code button countdown, timed toasts, and an already-registered
 * message.
 */
package com.example.myjob.activity.view;

public interface RegisterPersonView {

	public void codeBtnStatus(int time);
	
	public void showCustomToast(String content, int time);
	
	public void showAlreadyRegistered(String message, int time);
	
}
