/*
 * Region picker screen that acts as the view for RootRegionPresenter. The presenter drives it
 * through callbacks that set the header and current-city text, store the region version, refresh
 * the list and close with RESULT_OK. onCreate shares the presenter with the list adapter, passes
 * in the stored region version (default 0), then starts the presenter's region check request. When
 * the screen is destroyed it stops the shared BLocator client.
 */
package com.example.myjob.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.RootRegionPresenter;
import com.example.myjob.activity.view.RootRegionView;
import com.example.myjob.adapter.RootRegionAdapter;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.db.CommonDao;

/**
 * 城市选择，定位功能预留
 */

public class RootRegionActivity extends BaseActivity implements RootRegionView {
    private ListView regionListView;
    private TextView currentCity;
    private RootRegionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_region);
        setHeadBarText("当前城市——定位中...");
        backActivity();
        currentCity = (TextView) findViewById(R.id.txt_current_city);
        currentCity.setText("定位中...");
        regionListView = (ListView) findViewById(R.id.list_view_region);
        // The same presenter instance goes to the adapter and the screen, so data the presenter
        // fills reaches the list once refreshListView notifies the adapter.
        RootRegionPresenter presenter = new RootRegionPresenter(this, CommonDao.getInstance(this));
        adapter = new RootRegionAdapter(this, presenter);
        regionListView.setAdapter(adapter);
        // The stored version is handed over before the check request is started, and a stored
        // value of 0 is used when none was saved.
        presenter.setRegionVersion(LoginUtil.getRegionUpdate(this, 0));
        presenter.startRegionCheckRequest();

    }

    @Override
    public void setHead(String headText) {
        setHeadBarText(headText);
    }

    @Override
    public void setCurrentCity(String currentCity) {
        this.currentCity.setText(currentCity);
    }

    @Override
    public void saveRegionVersion(int regionVersion) {
        LoginUtil.setRegionUpdate(this, regionVersion);
    }

    @Override
    public void refreshListView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRootRegionView() {
        Intent intent = new Intent();
        // The result intent carries no extras, so the caller learns only that the pick completed
        // with RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared location client even if this screen never bound it; unbindService only
        // acts when the client is started.
        BLocator.getInstance().unbindService();
    }
}
