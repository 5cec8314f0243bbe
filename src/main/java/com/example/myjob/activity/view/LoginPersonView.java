/*
 * Contract for storing a region version number and showing a timed toast message.
 */
package com.example.myjob.activity.view;

public interface LoginPersonView {

	public void saveRegionVersion(int regionVersion);
	
	public void showCustomToast(String content, int time);
	
}
