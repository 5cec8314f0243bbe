/*
 * Fetches work ratings by GET and exposes them as list rows. Each successful reply replaces the
 * whole list and then asks the view to redraw. The view reads rows through getRatingCount and
 * getRatingItem. A JSON status of -2 opens the relaunch view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.WorkRatingView;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpGetAPI;
import com.example.myjob.http.api.WorkRatingAPI;
import com.example.myjob.model.WorkRatingModel;

import java.util.ArrayList;
import java.util.List;

public class WorkRatingPresenter implements StuinHttpGetAPI.GetRequestCallBack{
    private WorkRatingView view;
    private ReLaunchView reLaunchView;
    private List<WorkRatingModel> ratingModels;
    private WorkRatingAPI ratingAPI;
    public WorkRatingPresenter(WorkRatingView view,ReLaunchView reLaunchView){
        this.view=view;
        this.reLaunchView=reLaunchView;
        ratingAPI=new WorkRatingAPI();
        // The empty list makes the count zero until the first reply arrives.
        ratingModels=new ArrayList<WorkRatingModel>();
    }
    public void startWorkRatingRequest(){
        ratingAPI.asyncGetInvoke(this);
    }
    @Override
    public void onRequestSuccess(StuinHttpGetAPI<?> api) {
        if(api==ratingAPI) {
            // The previous ratings are discarded, not merged, on every successful reply.
            ratingModels = (List<WorkRatingModel>) ratingAPI.lastResult();
            view.refreshListView();
        }
    }

    @Override
    public void onRequestFailed(Exception e, String msg) {
        if ((e instanceof StuinException) && ((StuinException) e).getJsonStatus() == -2) {
            reLaunchView.loadReLaunchView();
        }
    }
    public int getRatingCount(){
        return ratingModels!=null?ratingModels.size():0;
    }
    public WorkRatingModel getRatingItem(int position){
        // position must be below getRatingCount(), or List.get throws IndexOutOfBoundsException.
        return ratingModels!=null ?ratingModels.get(position):null;
    }
}
