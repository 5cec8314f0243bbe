/*
 * Drives the job detail screen: it loads one job's details, then lets the user complain about,
 * favourite, unfavourite or enroll in that job, each through its own request object. All five
 * request objects share the job id pushed in by setJobId, and each reports back to this presenter,
 * which tells them apart by reference in onSuccess. A progress dialog covers the action requests
 * and a loading view covers the detail load; both are dismissed on any failure. The favourite flag
 * starts false, is taken from the loaded detail, and is then flipped by successful collect or
 * cancel responses.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.R;
import com.example.myjob.activity.view.JobDetailView;
import com.example.myjob.activity.view.LoadingView;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.CancelFavoritePostAPI;
import com.example.myjob.http.api.JobCollectPostAPI;
import com.example.myjob.http.api.JobDetailComplainPostAPI;
import com.example.myjob.http.api.JobDetailPostAPI;
import com.example.myjob.http.api.JobEnrollPostAPI;
import com.example.myjob.model.JobDetailModel;

public class JobDetailPresenter implements StuinHttpPostAPI.RequestCallBack {

    private JobDetailView view;
    private ProgressDialogView dialogView;
    private ReLaunchView reLaunchView;
    private LoadingView loadingView;

    private JobDetailPostAPI detailAPI;
    private JobDetailComplainPostAPI complainAPI;
    private JobCollectPostAPI collectAPI;
    private JobEnrollPostAPI enrollAPI;
    private CancelFavoritePostAPI cancelFavoriteAPI;

    private JobDetailModel detailModel;
    private boolean isFavorite;//是否已经收藏
    private boolean reptile;

    public JobDetailPresenter(JobDetailView jobDetailView, ProgressDialogView dialogView, ReLaunchView reLaunchView,
                              LoadingView loadingView) {
        this.view = jobDetailView;
        this.dialogView = dialogView;
        this.reLaunchView = reLaunchView;
        this.loadingView = loadingView;

        detailAPI = new JobDetailPostAPI();
        complainAPI = new JobDetailComplainPostAPI();
        collectAPI = new JobCollectPostAPI();
        enrollAPI = new JobEnrollPostAPI();
        cancelFavoriteAPI = new CancelFavoritePostAPI();

        isFavorite = false;
    }

    /**
     * Returns the favourite state as last set by a detail load or by a successful collect or
     * cancel response, not read from the view's button.
     */
    public boolean getFavorite() {
        return this.isFavorite;
    }

    /**
     * Pushes every field of the model to the view, then reveals the scroll layout that
     * startRequestJobDetail hid. The enroll button label is derived from the contact phone, and
     * the collect button from the model's favourite flag.
     */
    public void initView(JobDetailModel detailModel) {
        this.view.setContactName(detailModel);
        this.view.setContactTel(detailModel);
        this.view.setEmployNum(detailModel);
        this.view.setGroup1(detailModel);
        this.view.setGroup2(detailModel);
        this.view.setGroup3(detailModel);
        this.view.setGroup4(detailModel);
        this.view.setPublisherName(detailModel);
        this.view.setPublishTime(detailModel);
        this.view.setStationImage(detailModel);
        this.view.setStationName(detailModel);
        this.view.setViewNum(detailModel);
        this.view.setWageLevel(detailModel);
        this.view.setWorkAddress(detailModel.getAddress());
        this.view.setWorkArea(detailModel);
        this.view.setWorkDesc(detailModel);
        this.view.setWorkTime(detailModel);
        this.view.setEnrollBtnText(detailModel.getContactPhone());//设置报名状态
        this.view.setCollectBtnView(detailModel.getFavorite());//设置收藏状态
        this.view.showScrollLayout();
    }

    /**
     * Hides the content before fetching; it reappears only through initView on success, so after a
     * failure it stays hidden.
     */
    public void startRequestJobDetail() {
        loadingView.showLoadingView();
        this.view.dismissScrollLayout();
        this.detailAPI.asyncPostInvoke(this);
    }

    /**
     * Uses the status id and description already set on complainAPI through setStatusId and
     * setDescription, so those setters run before this.
     */
    public void startComplainJob() {
        this.dialogView.showDialog("");
        this.complainAPI.asyncPostInvoke(this);
    }

    public void startCollectJob() {
        this.dialogView.showDialog("");
        this.collectAPI.asyncPostInvoke(this);
    }

    public void startEnrollJobRequest() {
        this.dialogView.showDialog("");
        this.enrollAPI.asyncPostInvoke(this);
    }
    public void startCancelFavoriteRequest() {
        this.dialogView.showDialog("");
        this.cancelFavoriteAPI.asyncPostInvoke(this);
    }
    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        // The dialog is dismissed for every response, including the detail load, which never
        // showed it.
        this.dialogView.dismissDialog();
        // Each response is matched by reference to the request objects created in the constructor.
        if (api == this.detailAPI) {
            loadingView.dismissLoadingView();
            // The model is kept so that its favourite and reptile values outlive this call.
            this.detailModel = detailAPI.lastResult();
            this.isFavorite = this.detailModel.getFavorite();
            this.reptile=this.detailModel.getReptile();
            this.initView(this.detailModel);
        } else if (api == this.complainAPI) {
            if (this.complainAPI.lastResult().equals("success")) {
                view.showCustomToast("客服美眉紧急处理中", R.drawable.zhengque);
            }
        } else if (api == this.collectAPI) {
            if ("success".equals(this.collectAPI.lastResult())) {
                view.setCollectBtnView(true);//设置收藏状态
                this.isFavorite=true;
                view.showCustomToast("收藏成功", R.drawable.zhengque);
            }
        } else if (api == this.enrollAPI) {
            // Unlike the collect and cancel actions, enrollment has no "success" check: whatever
            // text the response carries becomes the enroll button label, and the toast is always
            // shown.
            view.setEnrollBtnText(this.enrollAPI.lastResult());
            view.showCustomToast("报名成功,等待商家录用", R.drawable.zhengque);
        }else if(api==this.cancelFavoriteAPI) {
            if("success".equals(this.cancelFavoriteAPI.lastResult())){
                view.setCollectBtnView(false);
                this.isFavorite=false;
                view.showCustomToast("取消收藏成功", R.drawable.zhengque);
            }
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        // Both progress indicators are dismissed because the callback does not say which request
        // failed. A JSON status of -2 opens the relaunch view; any other failure produces no
        // message.
        this.dialogView.dismissDialog();
        loadingView.dismissLoadingView();
        if (ex instanceof StuinException) {
            if (((StuinException) ex).getJsonStatus() == -2) {
                this.reLaunchView.loadReLaunchView();
            }
        }
    }

    /**
     * All five request objects receive the same id, so it is set before any start method runs.
     */
    public void setJobId(int jobId) {
        this.detailAPI.setJobId(jobId);
        this.complainAPI.setJobId(jobId);
        this.collectAPI.setJobId(jobId);
        this.enrollAPI.setJobId(jobId);
        this.cancelFavoriteAPI.setJobId(jobId);
    }

    public void setStatusId(int statusId) {
        this.complainAPI.setStatusId(statusId);
    }

    public void setDescription(String description) {
        this.complainAPI.setDescription(description);
    }

    /**
     * Fixed complaint choices. getComplainStrItem indexes the array directly, so a position
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private String[] complainStr = new String[]{"该兼职已招满，还没下架", "实际工作与描述不符", "其他投诉意见",};

    public int getComplainStrCount() {
        return this.complainStr != null ? this.complainStr.length : 0;
    }

    public String getComplainStrItem(int position) {
        return this.complainStr != null ? this.complainStr[position] : null;
    }
}
