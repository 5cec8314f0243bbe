/*
 * Same as step one, plus the verification code button countdown.
 */
package com.example.myjob.activity.view;

public interface RegisterUserStep2View {

	public void showCustomToast(String message, int toastTime);
	
	public void displayNextStepView();
	
	public void codeBtnStatus(int time);
}
