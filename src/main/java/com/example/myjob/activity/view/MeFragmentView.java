/*
 * Callbacks for showing a user's name with a date, head image, work count, assessment count and
 * balance, and for saving the User.
 */
package com.example.myjob.activity.view;

import com.example.myjob.common.domin.User;

public interface MeFragmentView {

	public void displayUserName(String userName, String date);
	
	public void displayUserHeadImg(String preview);
	
	public void displayWorkTimesNum(String workTimeNum);
	
	public void displayWorkAssessNum(String assessNum);
	
	public void displayBalanceNum(String workPoint);
	
	public void saveUserInfo(User userData);
}
