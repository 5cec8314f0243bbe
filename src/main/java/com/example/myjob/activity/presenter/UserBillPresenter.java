/*
 * Fetches the user's bill list for display and opens a detail screen for a chosen bill. The start
 * method shows a progress dialog and posts the request. On success the list is replaced with the
 * result and the view refreshed, and the adapter reads it through getModelsCount and
 * getModelsItem. A failure closes the dialog and, for status -2, opens the relaunch view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.UserBillView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.UserBillAPI;
import com.example.myjob.model.UserBillModel;

import java.util.ArrayList;
import java.util.List;

public class UserBillPresenter implements StuinHttpPostAPI.RequestCallBack {

    private ReLaunchView reLaunchView;
    private ProgressDialogView dialogView;
    private ViewLoader loader;
    private UserBillView view;

    private UserBillAPI userBillAPI;

    private List<UserBillModel> userBillModels;

    public UserBillPresenter(ReLaunchView reLaunchView, ProgressDialogView dialogView,
                             ViewLoader loader, UserBillView view) {
        this.reLaunchView = reLaunchView;
        this.dialogView = dialogView;
        this.loader = loader;
        this.view = view;

        this.userBillAPI = new UserBillAPI();

        this.userBillModels = new ArrayList<>();
    }

    public void startUserBillRequest() {
        dialogView.showDialog("");
        userBillAPI.asyncPostInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if (api == userBillAPI) {
            dialogView.dismissDialog();
            // Each success replaces the whole list rather than appending, so the view shows only
            // the latest reply.
            userBillModels = userBillAPI.lastResult();
            view.refreshListView();
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        dialogView.dismissDialog();
        if (ex instanceof StuinException && ((StuinException) ex).getJsonStatus() == -2) {
            reLaunchView.loadReLaunchView();
        }
    }

    /**
     * The count is 0 until the first success. Index bounds follow the current list, so an index
     * taken before a refresh may not fit the new list.
     */
    public int getModelsCount() {
        return userBillModels != null ? userBillModels.size() : 0;
    }

    public UserBillModel getModelsItem(int index) {
        return userBillModels != null ? userBillModels.get(index) : null;
    }

    public void displayUserBillDetailView(UserBillModel model) {
        loader.loadUserBillDetailView(model);
    }
}
