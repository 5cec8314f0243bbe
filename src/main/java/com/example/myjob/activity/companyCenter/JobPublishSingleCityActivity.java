/*
 * A single-city area picker: the presenter requests the city's areas and the adapter lists them.
 * Row 0 works as a select-all switch, and every other row toggles one area. regionIds mirrors the
 * checked areas other than row 0. Submitting joins those ids with commas into the "regionIdStr"
 * result extra and finishes with RESULT_OK.
 */
package com.example.myjob.activity.companyCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.SingleCityRegionPresenter;
import com.example.myjob.activity.view.RefreshAdapterView;
import com.example.myjob.adapter.SingleCityRegionAdapter;
import com.example.myjob.model.RegionModel;

import java.util.ArrayList;
import java.util.List;

public class JobPublishSingleCityActivity extends BaseActivity implements
        View.OnClickListener, RefreshAdapterView, AdapterView.OnItemClickListener {

    private SingleCityRegionPresenter presenter;
    private SingleCityRegionAdapter adapter;
    /**
     * Area ids of the checked rows, not counting row 0, kept in the order they were checked.
     */
    private List<Integer> regionIds;
    /**
     * Filled once in onClick just before the activity finishes.
     */
    private String regionIdStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_job_single_city_work_area_layout);
        mContext = this;
        mPageName = "单城市工作区域";
        backActivity();
        findViewById(R.id.submit_btn).setOnClickListener(this);// 完成按钮
        ListView areaList = (ListView) findViewById(R.id.work_area_list);
        areaList.setOnItemClickListener(this);
        regionIds = new ArrayList<Integer>();
        presenter = new SingleCityRegionPresenter(this);
        adapter = new SingleCityRegionAdapter(this, presenter);
        areaList.setAdapter(adapter);
        presenter.startRegionGetRequest();
    }

    @Override
    public void onClick(View v) {
        // Submitting with nothing checked only shows a toast and keeps the screen open.
        if (regionIds.size() == 0) {
            toastMessage("您还未选择区域！");
        } else {
            // A comma follows every id except the last; for example, regionIds [12, 15] gives
            // "12,15".
            for (int i = 0; i < regionIds.size(); i++) {
                if (i != regionIds.size() - 1) {
                    regionIdStr = regionIdStr
                            + (String.valueOf(regionIds.get(i)) + ",");
                } else {
                    regionIdStr = regionIdStr + String.valueOf(regionIds.get(i));
                }
            }
            Intent intent = new Intent();
            intent.putExtra("regionIdStr", regionIdStr);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        RegionModel model = presenter.getRegionAreaItem(position);
        // Rows other than 0 toggle one area, and its id is added or removed to match.
        if (position != 0) {
            if (model.isChecked()) {
                model.setChecked(false);
                // The cast makes this remove(Object), which removes the id value; without it,
                // remove(int) would treat the id as a list index.
                regionIds.remove((Integer) model.getAreaId());
            } else {
                model.setChecked(true);
                regionIds.add(model.getAreaId());
            }
        } else {
            // Row 0's own checked state chooses the direction: if checked, every row including row
            // 0 is unchecked and every other id removed; if not, every row is checked.
            int count = presenter.getRegionAreaCount();
            if (model.isChecked()) {
                for (int i = 0; i < count; i++) {
                    RegionModel region = presenter.getRegionAreaItem(i);
                    region.setChecked(false);
                    if (i != 0) {
                        regionIds.remove((Integer) region.getAreaId());
                    }
                }
            } else {
                for (int i = 0; i < count; i++) {
                    RegionModel region = (RegionModel) parent
                            .getItemAtPosition(i);
                    region.setChecked(true);
                    // Row 0's id is never added, so regionIds holds only real area rows.
                    if (i != 0 && !regionIds.contains(region.getAreaId())) {
                        // An area already checked before select-all is skipped here, so
                        // regionIds holds each id once.
                        regionIds.add(region.getAreaId());
                    }
                }
            }
        }
        refreshView();
    }

}
