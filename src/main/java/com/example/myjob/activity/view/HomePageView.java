package com.example.myjob.activity.view;

/**
 * Callbacks for the home page.
 */
public interface HomePageView {

    /**
     * 比较程序新旧版本
     *
     * @param resultCode
     */
    void compareVersionCode(int resultCode);

}
