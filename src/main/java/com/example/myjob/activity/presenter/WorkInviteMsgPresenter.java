/*
 * Fetches the system messages of group 104 and serves them as list rows, with a helper that opens
 * a job's detail screen. The flow matches the other message presenters. The caller sets pullDown
 * and a message id, then starts the request. onSuccess replaces the list or extends it, and then
 * redraws the view and ends its refresh. A JSON status of -2 opens the relaunch view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.WorkInviteView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.SystemMessageAPI;
import com.example.myjob.model.SystemMessageModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WorkInviteMsgPresenter implements StuinHttpPostAPI.RequestCallBack{
    private WorkInviteView view;
    private ReLaunchView reLaunchView;
    private ViewLoader loader;
    private boolean pullDown;
    private List<SystemMessageModel> models;
    private SystemMessageAPI messageAPI;
    public WorkInviteMsgPresenter(ReLaunchView reLaunchView,WorkInviteView view, ViewLoader loader){
        this.reLaunchView=reLaunchView;
        this.view=view;
        this.loader=loader;
        messageAPI=new SystemMessageAPI();
        // The empty list keeps getModelsCount at zero before the first reply and gives an
        // append-mode reply a list to add to.
        models=new ArrayList<SystemMessageModel>();
    }
    public void startWorkInviteMsgRequest(){
        messageAPI.setGroupId(104);
        messageAPI.asyncPostInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if (api == messageAPI) {
            if(pullDown) {
                // A pull-down reply replaces the whole list, so earlier pages are dropped.
                // Otherwise, for example, 6 held rows plus a reply of 3 give 9.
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
    public int getModelsCount(){
        return models!=null?models.size():0;
    }
    public SystemMessageModel getModelsItem(int position){
        // position must be below getModelsCount(), or List.get throws.
        return models!=null?models.get(position):null;
    }
    public void setPullDown(boolean b) {
        this.pullDown=b;
    }
    /**
     * The id is stored on messageAPI and sent only with the next startWorkInviteMsgRequest call.
     */
    public void setMessageId(int messageId) {
        messageAPI.setMessageId(messageId);
    }

    public void displayJobDetailView(int jobId) {
        loader.loadJobDetailView(jobId);
    }
}
