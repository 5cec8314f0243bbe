/*
 * Backs the job search result screen: it holds the search filters on a paged search request,
 * replaces or extends the job list with each page, and loads region choices for the filter menu.
 * Both requests report to onSuccess, which tells them apart by reference. The pullDown flag, set
 * before each search, decides whether a page replaces the list or is appended to it. Selection
 * positions for the filter menus are kept here only as view state and are separate from the filter
 * values passed to the request.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.JobSearchResultView;
import com.example.myjob.activity.view.LoadingView;
import com.example.myjob.activity.view.RefreshAdapterView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.JobSearchResultPostAPI;
import com.example.myjob.http.api.RegionGetPostAPI;
import com.example.myjob.model.JobModel;
import com.example.myjob.model.RegionModel;
import com.example.myjob.model.SearchResultModel;
import com.example.myjob.model.UserProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JobSearchResultPresenter implements StuinHttpPostAPI.RequestCallBack {
    private JobSearchResultView view;
    private ViewLoader loader;
    private LoadingView loadingView;
    private RefreshAdapterView refreshView;

    private JobSearchResultPostAPI searchAPI;
    private RegionGetPostAPI regionAPI;

    /**
     * Starts as an empty list. On a pull-down it becomes the list returned by the response itself,
     * so later pages are appended to that list.
     */
    private List<JobModel> jobs;
    private List<RegionModel> regionAreas;
    /**
     * Number of jobs in the most recent page before merging, exposed through lastResultLength.
     */
    private int lastResultLength;
    /**
     * When true, a page replaces the list; when false, the page is appended, as when loading the
     * next page.
     */
    private boolean pullDown;

    public JobSearchResultPresenter(JobSearchResultView jobSearchResultView, ViewLoader loader,
                                    LoadingView loadingView) {
        this.view = jobSearchResultView;
        this.loader = loader;
        this.loadingView = loadingView;
        this.initJobs();
        this.regionAreas = new ArrayList<>();
        this.searchAPI = new JobSearchResultPostAPI();
        this.regionAPI = new RegionGetPostAPI();
    }

    /**
     * Page numbering is kept by the view; this only forwards the reset.
     */
    public void initPageIndex() {
        this.view.initPageIndex();
    }

    public void setPullDown(boolean pullDown) {
        this.pullDown = pullDown;
    }

    /**
     * Optional. Without it, region results are still stored, but no menu is told to redraw.
     */
    public void setRefreshAdapterView(RefreshAdapterView refreshView) {
        this.refreshView = refreshView;
    }

    public void initPresenter(String headTitle) {
        this.view.initHeadView(headTitle);
    }

    /**
     * Assigns a new empty list rather than clearing the current one in place.
     */
    public void initJobs() {
        this.jobs = new ArrayList<>();
    }

    public void startSearchRequest() {
        this.searchAPI.asyncPostInvoke(this);
    }

    public void startRegionAreaRequest() {
        this.regionAPI.asyncGetInvoke(this);
    }

    private int genderSelectPosition = 2;//性别选择标记，默认位置为2

    public int getGenderSelectPosition() {
        return this.genderSelectPosition;
    }

    public void setGenderSelectPosition(int position) {
        this.genderSelectPosition = position;
    }


    private int termSelectPosition;//日结or长期选择标记
    public int getTermSelectPosition() {
        return termSelectPosition;
    }

    public void setTermSelectPosition(int termSelectPosition) {
        this.termSelectPosition = termSelectPosition;
    }

    private int stationSelectPosition;//岗位选择标记

    public void setStationSelectPosition(int stationSelectPosition) {
        this.stationSelectPosition = stationSelectPosition;
    }

    public int getStationSelectPosition() {
        return this.stationSelectPosition;
    }

    private int regionSelectPosition;//区域选择标记

    public int getRegionSelectPosition() {
        return this.regionSelectPosition;
    }

    public void setRegionSelectPosition(int regionSelectPosition) {
        this.regionSelectPosition = regionSelectPosition;
    }

    private int latestPublishSelectPosition;//最新选择标记
    public int getLatestPublishSelectPosition() {
        return latestPublishSelectPosition;
    }
    public void setLatestPublishSelectPosition(int latestPublishSelectPosition) {
        this.latestPublishSelectPosition = latestPublishSelectPosition;
    }
    /**
     * Resets only the request's gender to 2 and term to 0. The stored selection positions are not
     * touched.
     */
    public void initTermOrGender() {
        this.setGender(2);
        this.setTermId(0);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if (this.searchAPI == api) {
            this.loadingView.dismissLoadingView();
            // Taken from the raw page before the list is replaced or extended. For example, a
            // 10-job page gives 10 even when the list now holds 30.
            this.lastResultLength = this.searchAPI.lastResult().getJobModels().size();
            view.emptyListView();
            // An exists value of 0 adds the header view; any other value removes it.
            if(this.searchAPI.lastResult().getExists()==0) {
                view.addHeadView();
            }else if(this.searchAPI.lastResult().getExists()!=0){
                view.removeHeadView();
            }
            if (pullDown) {
                this.jobs = this.searchAPI.lastResult().getJobModels();
            } else {
                this.jobs.addAll(this.searchAPI.lastResult().getJobModels());
            }
            this.view.refreshView();
            this.view.refreshComplete();
        } else if (this.regionAPI == api) {
            // Every region response prepends a city-wide entry with the current city's id and
            // appends to the existing list; a second request duplicates entries.
            regionAreas.add(new RegionModel(Integer.parseInt(UserProxy.getInstance().getRegionId("1")), "全城"));
            this.regionAreas.addAll(this.regionAPI.lastResult());
            if (this.refreshView != null) {//刷新通知更新筛选项菜单界面
                this.refreshView.refreshView();
            }
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        // Ends the refresh state and the loading view. The job list and lastResultLength keep
        // their previous values.
        view.refreshComplete();
        this.loadingView.dismissLoadingView();
    }

    public int lastResultLength() {
        return this.lastResultLength;
    }

    public void loadJobDetailView(int id) {
        this.loader.loadJobDetailView(id);
    }

    /**
     * Eleven fixed station labels indexed directly by getStationItem; a position outside 0 to 10
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] jobStations = new String[]{"全部岗位", "派单", "促销", "礼仪", "家教", "服务员", "话务员", "实习", "销售", "营业员", "其他"};

    public int getStationCount() {
        return this.jobStations.length;
    }

    public String getStationItem(int position) {
        return this.jobStations[position];
    }

    public int getJobCount() {
        return this.jobs != null ? this.jobs.size() : 0;
    }

    public JobModel getJobItem(int position) {
        return this.jobs != null ? this.jobs.get(position) : null;
    }

    public int getAreaCount() {
        return this.regionAreas != null ? this.regionAreas.size() : 0;
    }

    /**
     * Index 0 is the city-wide entry added before each response's regions.
     */
    public RegionModel getAreaItem(int position) {
        return this.regionAreas != null ? this.regionAreas.get(position) : null;
    }

    /**
     * Three sort labels; getLatestPublishItem throws for positions outside 0 to 2.
     */
    private String[] latestPublish = new String[]{"最新发布", "人气优先", "工资最高"};

    public int getLatestPublishCount() {
        return this.latestPublish != null ? this.latestPublish.length : 0;
    }

    public String getLatestPublishItem(int position) {
        return this.latestPublish != null ? this.latestPublish[position] : null;
    }

    /**
     * These setters write straight into the search request and take effect on the next
     * startSearchRequest.
     */
    public void setPageIndex(int pageIndex) {
        this.searchAPI.setPageIndex(pageIndex);
    }

    public void setJobTitle(String searchText) {
        this.searchAPI.setJobTitle(searchText);
    }

    public void setCategoryId(int categoryId) {
        this.searchAPI.setCategoryId(categoryId);
    }

    public void setGender(int gender) {
        this.searchAPI.setGender(gender);
    }

    public void setTermId(int termId) {
        this.searchAPI.setTermId(termId);
    }

    public void setOrderById(int orderById) {
        this.searchAPI.setOrderById(orderById);
    }

    public void setRegionId(int regionId) {
        this.searchAPI.setRegionId(regionId);
    }
}
