/*
 * Fetches the system messages of group 102 and serves them as list rows, with helpers that open a
 * job list or a complaint screen. Each start posts through the shared messageAPI. On success the
 * pullDown flag picks between replacing the held list and appending to it, and then the view
 * redraws and ends its refresh. A JSON status of -2 opens the relaunch view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.WorkDynamicMsgView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.SystemMessageAPI;
import com.example.myjob.model.SystemMessageModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WorkDynamicPresenter implements StuinHttpPostAPI.RequestCallBack{
    private WorkDynamicMsgView view;
    private ReLaunchView reLaunchView;
    private ViewLoader loader;
    private boolean pullDown;
    private List<SystemMessageModel> models;
    private SystemMessageAPI messageAPI;
    public WorkDynamicPresenter(ReLaunchView reLaunchView,WorkDynamicMsgView view, ViewLoader loader){
        this.reLaunchView=reLaunchView;
        this.view=view;
        this.loader=loader;
        messageAPI=new SystemMessageAPI();
        // Starting with an empty list lets a first reply in append mode add to it, and lets the
        // count read zero before any reply.
        models=new ArrayList<SystemMessageModel>();
    }
    public void startWorkDynamicMsgRequest(){
        messageAPI.setGroupId(102);
        messageAPI.asyncPostInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if (api == messageAPI) {
            if(pullDown) {
                // With 8 rows held and a reply of 4, pull-down leaves 4 rows and append leaves 12.
                models = (List<SystemMessageModel>) messageAPI.lastResult();
            }
            else{
                models.addAll((Collection<SystemMessageModel>) messageAPI.lastResult());
            }
            view.refreshListView();
            view.refreshComplete();
        }
    }

    @Override
    public void onFailed(Exception e, String msg) {
        if ((e instanceof StuinException) && ((StuinException) e).getJsonStatus() == -2) {
            reLaunchView.loadReLaunchView();
        }
    }
    /**
     * onSuccess reads this flag when the reply lands, so it has to be set before the matching
     * start call and left unchanged until then.
     */
    public void setPullDown(boolean b) {
        this.pullDown=b;
    }
    public void setMessageId(int messageId){
        messageAPI.setMessageId(messageId);
    }
    public int getModelsCount(){
        return models!=null?models.size():0;
    }
    public SystemMessageModel getModelsItem(int position){
        return models!=null?models.get(position):null;
    }
    public void displayMyJobListView(int checkId){
        loader.loadMyJobListView(checkId);
    }
    /**
     * Both ids go to the loader unchanged, job id first and company id second.
     */
    public void displayComplainView(int jobId,int companyId){
        loader.loadComplainView(jobId,companyId);
    }
}
