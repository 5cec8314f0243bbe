/*
 * Loads system messages for a list screen that supports both pull-down refresh and appending.
 * setPullDown picks the mode and setMessageId passes a message id into the request.
 * startSystemMessageRequest then posts the request with a fixed group id of 101. On success a
 * pull-down replaces the list while other loads append to it. Both outcomes end the view's refresh
 * state, and status -2 on failure opens the relaunch view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.SystemMessageView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.SystemMessageAPI;
import com.example.myjob.model.SystemMessageModel;

import java.util.ArrayList;
import java.util.List;

public class SystemMessagePresenter implements StuinHttpPostAPI.RequestCallBack {

    private ReLaunchView reLaunchView;
    private ViewLoader loader;
    private ProgressDialogView dialogView;
    private SystemMessageView view;

    private SystemMessageAPI messageAPI;

    private List<SystemMessageModel> models;

    /**
     * Chooses between replacing (true) and appending (false) on the next success. It also controls
     * whether a loading dialog is shown.
     */
    private boolean pullDown;

    public SystemMessagePresenter(ReLaunchView reLaunchView, ViewLoader loader,
                                  SystemMessageView view, ProgressDialogView dialogView) {
        this.reLaunchView = reLaunchView;
        this.loader = loader;
        this.dialogView = dialogView;
        this.view = view;
        this.messageAPI = new SystemMessageAPI();

        this.models = new ArrayList<>();
    }

    public void startSystemMessageRequest() {
        // Only pull-down loads show the dialog, but dismissDialog is called on every reply in
        // either mode.
        if (pullDown) {
            dialogView.showDialog("加载中...");
        }
        messageAPI.setGroupId(101);
        messageAPI.asyncPostInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        dialogView.dismissDialog();
        if (api == messageAPI) {
            if (pullDown) {
                // Pull-down assigns the returned list to models, discarding earlier pages.
                // Otherwise the new page is added after what is already shown.
                models = messageAPI.lastResult();
            } else {
                models.addAll(messageAPI.lastResult());
            }
            view.refreshListView();
            view.refreshComplete();
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        dialogView.dismissDialog();
        // The refresh indicator is ended before the status check, so it stops for every failure,
        // not only -2.
        view.refreshComplete();
        // Status -2 leads to the relaunch view; other failures only close the dialog and end the
        // refresh.
        if (ex instanceof StuinException && ((StuinException) ex).getJsonStatus() == -2) {
            reLaunchView.loadReLaunchView();
        }
    }

    public void setPullDown(boolean pullDown) {
        this.pullDown = pullDown;
    }

    public void setMessageId(int messageId) {
        messageAPI.setMessageId(messageId);
    }

    public int getModelsCount() {
        return models != null ? models.size() : 0;
    }

    public SystemMessageModel getModelItem(int index) {
        return models != null ? models.get(index) : null;
    }

    public void displaySysMessageDetail(SystemMessageModel model) {
        loader.loadSystemMsgDetailView(model);
    }
}
