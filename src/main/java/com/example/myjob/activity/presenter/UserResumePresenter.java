/*
 * Loads the user's resume data and a category filter list, and holds them for a resume screen with
 * a grid. User info comes by POST through UserMsgAPI and categories by GET through
 * UserCategoryFilterAPI. Both success callbacks overwrite the same categoriesList and then redraw
 * the grid, so whichever reply lands last decides what the grid shows. The view reads rows back
 * through getCategoriesCount and getCategoriesItem. A JSON status of -2 on either request opens
 * the relaunch view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.UserResumeView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.common.domin.FilterCategories;
import com.example.myjob.common.domin.User;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpGetAPI;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.UserCategoryFilterAPI;
import com.example.myjob.http.api.UserMsgAPI;

import java.util.ArrayList;
import java.util.List;

public class UserResumePresenter implements StuinHttpPostAPI.RequestCallBack, StuinHttpGetAPI.GetRequestCallBack{
    private UserResumeView view;
    private ReLaunchView reLaunchView;
    private ViewLoader loader;
    private User user;
    private UserMsgAPI userMsgAPI;
    private UserCategoryFilterAPI filterAPI;
    private List<FilterCategories> categoriesList;
    public UserResumePresenter(UserResumeView view,ReLaunchView reLaunchView,ViewLoader loader){
        this.view=view;
        this.reLaunchView=reLaunchView;
        this.loader=loader;
        userMsgAPI=new UserMsgAPI();
        filterAPI=new UserCategoryFilterAPI();
        categoriesList=new ArrayList<FilterCategories>();
    }
    public void startUserInfoRequest(){
        userMsgAPI.asyncPostInvoke(this);
    }
    public void startCategoryFilterRequest(){
        filterAPI.asyncGetInvoke(this);
    }
    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if(api==userMsgAPI){
            user=userMsgAPI.lastResult();
            // The categories carried by the user replace the current list. The grid is redrawn
            // first, and then the user fields, free time and progress counts are filled from the
            // same User object.
            categoriesList=user.getFilterCategories();
            view.refreshGridView();
            view.initUserInfo(user);
            view.initFreeTime(user);
            view.showProgressNum(user.getAppliedJobs(),user.getAppliedCategoryJobs());
        }
    }

    @Override
    public void onFailed(Exception e, String msg) {
        if ((e instanceof StuinException) && ((StuinException) e).getJsonStatus() == -2) {
            reLaunchView.loadReLaunchView();
        }
    }
    public void setFilterCategories(List<FilterCategories> list){
        this.categoriesList=list;
    }
    public int getCategoriesCount(){
        // A null list counts as zero rows, so the grid draws nothing instead of failing.
        return categoriesList!=null?categoriesList.size():0;
    }
    public FilterCategories getCategoriesItem(int position){
        // position must be below getCategoriesCount(), or List.get throws
        // IndexOutOfBoundsException.
        return categoriesList!=null?categoriesList.get(position):null;
    }
    public void displayEditUserInfoView(){
        loader.loadEditUserInfoView();
    }
    public User getUser(){
        return user;
    }
    public void setUser(User user){
        this.user=user;
    }

    @Override
    public void onRequestSuccess(StuinHttpGetAPI<?> api) {
        if(api==filterAPI) {
            // This replaces any categories taken from the user reply instead of merging with them.
            categoriesList = (List<FilterCategories>) filterAPI.lastResult();
            view.refreshGridView();
        }
    }

    @Override
    public void onRequestFailed(Exception e, String msg) {
        if ((e instanceof StuinException) && ((StuinException) e).getJsonStatus() == -2) {
            reLaunchView.loadReLaunchView();
        }
    }
}
