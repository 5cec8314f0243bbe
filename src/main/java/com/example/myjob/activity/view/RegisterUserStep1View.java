/*
 * Callbacks for showing a timed toast and moving to the next step.
 */
package com.example.myjob.activity.view;

public interface RegisterUserStep1View {
	
	public void showCustomToast(String message, int toastTime);
	
	public void displayNextStepView();
}
