/*
 * Callbacks the company registration screen implements for toasts, an already-registered notice
 * and the code button state.
 */
package com.example.myjob.activity.view.company_view;

public interface RegisterCompanyView {
	public void showCustomToast(String result, int time);
	public void showAlreadyRegistered(String result, int time);
	public void codeBtnStatus(int time);
}
