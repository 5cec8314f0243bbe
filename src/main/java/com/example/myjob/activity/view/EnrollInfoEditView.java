package com.example.myjob.activity.view;

/**
 * Callbacks for the enrollment info editing screen.
 */
public interface EnrollInfoEditView {

    public void setUserGender(String gender);

    public void finishCurrentView();

}
