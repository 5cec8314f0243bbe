package com.example.myjob.activity.view;

/**
 * Callbacks for the first step of password recovery.
 */
public interface FindPasswordStep1View {

    public void showCustomToast(String message, int length);

    public void displayNextStepView();

}
