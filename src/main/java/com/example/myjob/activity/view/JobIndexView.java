/*
 * Callbacks for the job index screen: refreshing the list and top area, scrolling to the top,
 * toggling the empty view, and reporting the version comparison result.
 */
package com.example.myjob.activity.view;

public interface JobIndexView {

    public void refreshListView();

    public void refreshTopView();

    public void scrollPageToTop();

    public void showEmptyView(boolean isTrue);

    /**
     * 比较程序新旧版本
     *
     * @param resultCode
     */
    void compareVersionCode(int resultCode);
}
