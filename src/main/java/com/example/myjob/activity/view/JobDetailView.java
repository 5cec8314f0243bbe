/*
 * Everything a JobDetailPresenter sets on the job detail screen, from publisher, wage, times and
 * contacts to the bottom bar, collect state, complaint result and toasts. Most setters take the
 * whole JobDetailModel, so the implementer chooses which fields to read.
 */
package com.example.myjob.activity.view;

import com.example.myjob.model.JobDetailModel;

/**
 * It also extends ProgressDialogView, so an implementer must provide that interface's members as
 * well.
 */
public interface JobDetailView extends ProgressDialogView {

    public void setPublisherName(JobDetailModel jobDetail);

    public void setPublishTime(JobDetailModel jobDetail);

    public void setViewNum(JobDetailModel jobDetail);

    public void dismissBottomBar();

    public void setEnrollBtnText(String btnText);

    public void setCollectBtnView(boolean isCollect);

    public void setStationName(JobDetailModel jobDetail);

    public void setWageLevel(JobDetailModel jobDetail);

    public void setGroup1(JobDetailModel jobDetail);

    public void setGroup2(JobDetailModel jobDetail);

    public void setGroup3(JobDetailModel jobDetail);

    public void setGroup4(JobDetailModel jobDetail);

    public void setEmployNum(JobDetailModel jobDetail);

    public void setWorkTime(JobDetailModel jobDetail);

    /**
     * Unlike most setters here, this one takes a ready-made address string rather than the model.
     */
    public void setWorkAddress(String workAddress);

    public void setWorkArea(JobDetailModel jobDetail);

    public void setWorkDesc(JobDetailModel jobDetail);

    public void setContactName(JobDetailModel jobDetail);

    public void setContactTel(JobDetailModel jobDetail);

    public void showComplainSuccessDialog();

    public void setStationImage(JobDetailModel jobDetail);

    public void showScrollLayout();

    public void dismissScrollLayout();

    public void showBottomBar();

    public void showCustomToast(String str, int length);
}
