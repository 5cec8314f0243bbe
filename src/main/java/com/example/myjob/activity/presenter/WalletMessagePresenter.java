/*
 * Fetches the system messages of group 103 and keeps them as rows for a list view. The caller sets
 * the pull-down flag and optionally a message id, then starts the request. onSuccess either
 * replaces the held list or appends to it, depending on the flag, and then tells the view to
 * redraw and end its refresh. A JSON status of -2 opens the relaunch view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.WalletMessageView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.SystemMessageAPI;
import com.example.myjob.model.SystemMessageModel;

import java.util.Collection;
import java.util.List;

public class WalletMessagePresenter implements StuinHttpPostAPI.RequestCallBack{
    private ReLaunchView reLaunchView;
    private WalletMessageView view;
    private ViewLoader loader;
    /**
     * This is read when the reply arrives, not when the request starts, so it must still hold the
     * value meant for the request in flight.
     */
    private boolean pullDown;
    private List<SystemMessageModel> models;
    private SystemMessageAPI messageAPI;
    public WalletMessagePresenter(ReLaunchView reLaunchView,WalletMessageView view, ViewLoader loader){
        this.reLaunchView=reLaunchView;
        this.view=view;
        this.loader=loader;
        messageAPI=new SystemMessageAPI();
    }
    public void startWalletMsgRequest(){
        messageAPI.setGroupId(103);
        messageAPI.asyncPostInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if (api == messageAPI) {
            // With 10 rows held and a reply of 5, true leaves 5 rows and false leaves 15.
            if(pullDown) {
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
        return models!=null?models.get(position):null;
    }
    /**
     * The id is only stored on the shared request object and is sent with the next start call.
     */
    public void setMessageId(int messageId){
        messageAPI.setMessageId(messageId);
    }

    public void setPullDown(boolean b) {
        this.pullDown=b;
    }
    public void displayUserWalletView(){
        loader.loadUserBalanceView();
    }
}
