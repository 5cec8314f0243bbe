/*
 * Fetches the user's work-times records by GET and feeds them to a summary screen. On success the
 * reply replaces the held models. initWorkTimesView then hands the view a total, the record count
 * and the list, and finally shows the scroll content. A JSON status of -2 opens the relaunch view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.WorkTimesView;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpGetAPI;
import com.example.myjob.http.api.UserWorkTimesAPI;
import com.example.myjob.model.WorkTimesModel;

import java.util.ArrayList;
import java.util.List;

public class WorkTimesPresenter implements StuinHttpGetAPI.GetRequestCallBack{
    private WorkTimesView view;
    private ReLaunchView reLaunchView;
    private List<WorkTimesModel> models;
    private UserWorkTimesAPI workTimesAPI;
    public WorkTimesPresenter(ReLaunchView reLaunchView,WorkTimesView view){
        this.reLaunchView=reLaunchView;
        this.view=view;
        workTimesAPI=new UserWorkTimesAPI();
        // The list is replaced on the first reply, so this empty list matters only before that
        // reply.
        models=new ArrayList<WorkTimesModel>();
    }
    public void startWorkTimesRequest(){
        workTimesAPI.asyncGetInvoke(this);
    }
    @Override
    public void onRequestSuccess(StuinHttpGetAPI<?> api) {
        if(api==workTimesAPI){
            models=(List<WorkTimesModel>)workTimesAPI.lastResult();
            // An empty reply is shown with a total of zero.
            initWorkTimesView(models);
        }
    }

    @Override
    public void onRequestFailed(Exception e, String msg) {
        if ((e instanceof StuinException) && ((StuinException) e).getJsonStatus() == -2) {
            reLaunchView.loadReLaunchView();
        }
    }

    /**
     * list must be non-null because isEmpty is called on it directly. For example, three records
     * whose first carries a total of 7 lead to displayUserName(7) and showProgressNum(3, list).
     */
    private void initWorkTimesView(List<WorkTimesModel> list) {
        // The total is read from the first item alone; an empty list gives zero.
        int totalCnt=list.isEmpty()?0:list.get(0).getAppliedJobsTotal();
        view.displayUserName(totalCnt);
        view.showProgressNum(list.size(),list);
        // The content is revealed last, after the total and the progress are already set.
        view.showScrollContent();
    }
}
