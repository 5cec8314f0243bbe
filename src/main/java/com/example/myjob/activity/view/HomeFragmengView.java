package com.example.myjob.activity.view;

import android.support.v4.view.ViewPager;

/**
 * Callbacks the home fragment presenter uses for the list, banner and pager.
 */
public interface HomeFragmengView {

    public void refreshListView();

    public void refreshTopView();

    public void showBannerLoading();

    public void dismissBannerLoading();

    public void viewpagerRoll(int item);

    public void scrollPageToTop();

    public void showEmptyView(boolean dataIsEmpty);

    /**
     * Gives the presenter the banner pager so it can work with it directly.
     */
    public ViewPager getViewPager();

}
