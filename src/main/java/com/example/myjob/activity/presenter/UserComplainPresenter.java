/*
 * Posts a complaint about a company or job and closes the complaint screen once the server accepts
 * it. The caller fills the shared UserComplainAPI request through the setters and then calls
 * startComplainCompany. The reply comes back through onSuccess, which closes the screen, or
 * through onFailed.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.UserComplainView;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.UserComplainAPI;

public class UserComplainPresenter implements StuinHttpPostAPI.RequestCallBack{
    private ReLaunchView reLaunchView;
    private UserComplainView view;
    private UserComplainAPI complainAPI;
    public UserComplainPresenter(ReLaunchView reLaunchView,UserComplainView view){
        this.reLaunchView=reLaunchView;
        this.view=view;
        complainAPI=new UserComplainAPI();
    }
    public void startComplainCompany(){
        // The setters only write into complainAPI, so they must run before this call for the
        // posted request to carry the ids and the reason.
        complainAPI.asyncPostInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        // The reference check means only the reply to this presenter's own request closes the
        // screen.
        if(api==complainAPI) {
           view.finishComplainView();
        }
    }


    @Override
    public void onFailed(Exception e, String msg) {
        // Only a StuinException with JSON status -2 opens the relaunch view; any other failure
        // changes nothing here.
        if ((e instanceof StuinException) && ((StuinException) e).getJsonStatus() == -2) {
           reLaunchView.loadReLaunchView();
        }
    }

    public void setCompanyId(int companyId) {
        complainAPI.setCompanyId(companyId);
    }


    public void setJobId(int id) {
        complainAPI.setJobId(id);
    }

    public void setReasonId(int reasonId) {
        complainAPI.setReasonId(reasonId);
    }

    public void setReason(String reason) {
        complainAPI.setReason(reason);
    }
}
