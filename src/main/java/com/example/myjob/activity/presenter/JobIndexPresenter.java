/*
 * Presents the home screen: it fetches today's recommended jobs for a region and the latest app
 * version code, and routes taps to the search or detail screens through the ViewLoader. Both
 * requests call back into onSuccess, which tells them apart by reference. The recommendation
 * result is held for the list through getRecommendJobCount and getRecommendItem. The size of the
 * last result decides whether the next fetch shows the full loading view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.JobIndexView;
import com.example.myjob.activity.view.LoadingView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.AppVersionCodePostAPI;
import com.example.myjob.http.api.TodayRecommendPostAPI;
import com.example.myjob.model.JobModel;

import java.util.List;

public class JobIndexPresenter implements StuinHttpPostAPI.RequestCallBack {

    private JobIndexView view;
    private ViewLoader loader;
    private LoadingView loadingView;
    private TodayRecommendPostAPI recommendApi;
    private AppVersionCodePostAPI versionApi;

    private List<JobModel> recommendJobs;
    /**
     * Size of the last recommendation result. It is zero before the first response and after
     * resetDateSize, and those are the only times the loading view appears.
     */
    private int dateSize;

    public JobIndexPresenter(JobIndexView jobIndexView, ViewLoader loader,
                             LoadingView loadingView) {
        this.view = jobIndexView;
        this.loader = loader;
        this.loadingView = loadingView;
        this.recommendApi = new TodayRecommendPostAPI();
        this.versionApi = new AppVersionCodePostAPI();
    }

    /**
     * When data is already shown, a refresh runs without the loading view. For example, after a
     * 5-item result dateSize is 5 and only the list updates. The empty view stays hidden until the
     * response decides again.
     */
    public void startRecommendRequest() {
        if (this.dateSize == 0) {
            this.loadingView.showLoadingView();
        }
        this.view.showEmptyView(false);
        this.recommendApi.asyncPostInvoke(this);
    }

    public void startVersionCodeRequest() {
        // Uses the GET path, yet the response still arrives in onSuccess as versionApi.
        this.versionApi.asyncGetInvoke(this);
    }

    public void resetDateSize() {
        this.dateSize = 0;
    }

    public void displaySearchResultView(int categoryId, String categoryName) {
        this.loader.loadJobSearchView(categoryId, categoryName);
    }

    public void displayHeadSearchResultView() {
        this.loader.loadJobHeadSearchView();
    }

    public void displayJobDetailView(int jobId) {
        this.loader.loadJobDetailView(jobId);
    }

    public void setRegionId(int regionId) {
        this.recommendApi.setRegionId(regionId);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if (api == this.recommendApi) {
            this.loadingView.dismissLoadingView();
            this.recommendJobs = recommendApi.lastResult();
            // An empty result leaves dateSize at 0, so the next request shows the loading view
            // again.
            this.dateSize = this.recommendJobs.size();
            if (this.recommendJobs.size() == 0) {
                this.view.showEmptyView(true);
            } else {
                this.view.showEmptyView(false);
            }
            this.view.refreshListView();
            this.view.scrollPageToTop();
        } else if (api == this.versionApi) {
            // Comparing this against the installed version is left to the view.
            int versionCode = this.versionApi.lastResult();
            this.view.compareVersionCode(versionCode);
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        // Only the loading view is cleared. The list keeps its previous data, and the empty view
        // stays hidden because startRecommendRequest hid it.
        this.loadingView.dismissLoadingView();
    }

    public int getRecommendJobCount() {
        return this.recommendJobs != null ? this.recommendJobs.size() : 0;
    }

    /**
     * Returns null only before the first result; a position past the end throws
     * IndexOutOfBoundsException.
     */
    public JobModel getRecommendItem(int position) {
        return this.recommendJobs != null ? this.recommendJobs.get(position) : null;
    }
}
