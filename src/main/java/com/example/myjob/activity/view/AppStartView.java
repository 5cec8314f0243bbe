/*
 * Callbacks the app start presenter uses to close the start screen, report the login status and
 * show a toast.
 */
package com.example.myjob.activity.view;

public interface AppStartView {

    public void finishCurrentView();

    public void setLoginStatus(boolean status);

    public void showCustomToast(String message, int length);

}
