package com.example.myjob.activity.view;

/**
 * Callbacks for the second step of password recovery, including the state of the code button.
 */
public interface FindPasswordStep2View {

    public void displayNextStepView();

    public void codeBtnStatus(int status);

    public void showCustomToast(String message, int length);
}
