/*
 * Single callback for showing a toast message for a given time.
 */
package com.example.myjob.activity.view;

public interface RegisterUserStep3View {

	public void showCustomToast(String message, int showTime);
}
