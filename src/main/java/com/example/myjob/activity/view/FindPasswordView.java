package com.example.myjob.activity.view;

/**
 * Callbacks for the password recovery screen.
 */
public interface FindPasswordView {

    public void codeBtnStatus(int status);

    public void showCustomToast(String message, int length);
}
