/*
 * Screen operations an EditUserInfoPresenter uses to drive the edit-profile view, from setting
 * avatar, gender and age to saving and closing.
 */
package com.example.myjob.activity.view;

public interface EditUserInfoView {

    public void setUserAvatar();

    public void setUserGender();

    public void setUserAge(int age);

    public void initUserInfo();

    public void savaUserInfo();

    public void finishEditView();
}
