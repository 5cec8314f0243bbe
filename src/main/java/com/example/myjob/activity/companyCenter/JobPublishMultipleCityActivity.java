/*
 * A multi-city area picker: the presenter loads root regions from CommonDao, and the adapter lists
 * them along with their sub-regions. The "all" checkbox marks every sub-region chosen or not
 * chosen. The submit button joins the ids of the regions returned by getSelectedRegions with
 * commas into the "regionIdStr" result extra, then finishes with RESULT_OK.
 */
package com.example.myjob.activity.companyCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.MultipleCityPresenter;
import com.example.myjob.activity.view.company_view.MultipleCityView;
import com.example.myjob.adapter.MultipleCityAdapter;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.db.CommonDao;

import java.util.List;

public class JobPublishMultipleCityActivity extends BaseActivity implements
        View.OnClickListener, MultipleCityView, CompoundButton.OnCheckedChangeListener {
    private MultipleCityPresenter presenter;
    private MultipleCityAdapter adapter;
    /**
     * Built up in onClick. It starts empty and is filled only once, because the activity finishes
     * as soon as a non-empty selection is submitted.
     */
    private String selectedRegionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_job_multiple_city_layout);
        mContext = this;
        mPageName = "多城市工作区域";
        backActivity();
        findViewById(R.id.submit_btn).setOnClickListener(this);// 完成按钮
        ListView cityList = (ListView) findViewById(R.id.city_list);
        CheckBox allCheck = (CheckBox) findViewById(R.id.all_check_btn);
        allCheck.setOnCheckedChangeListener(this);
        presenter = new MultipleCityPresenter(this, CommonDao.getInstance(this));
        adapter = new MultipleCityAdapter(this, presenter);
        cityList.setAdapter(adapter);
        presenter.startQueryRootRegions();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so every click here is a
        // submit.
        List<Region> selectedRegions = adapter.getSelectedRegions();
        if (selectedRegions.size() == 0) {
            toastMessage("请选择城市");
        } else {
            // A comma follows every id except the last; for example, ids 3, 7 and 9 give "3,7,9".
            for (int i = 0; i < selectedRegions.size(); i++) {
                if (i != selectedRegions.size() - 1) {
                    selectedRegionId = selectedRegionId
                            + (selectedRegions.get(i).getRegionId() + ",");
                } else {
                    selectedRegionId = selectedRegionId
                            + selectedRegions.get(i).getRegionId() ;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("regionIdStr", selectedRegionId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only sub-regions get their chosen flag set or cleared; the root regions themselves are
        // left as they are. Both branches redraw the list afterwards so the check marks match the
        // flags.
        if (isChecked) {
            for (int i = 0; i < presenter.getRegionsCount(); i++) {
                Region region = presenter.getRegionItem(i);
                List<Region> subRegions = region.getSubRegions();
                for (int j = 0; j < subRegions.size(); j++) {
                    subRegions.get(j).setChosen(true);
                }
            }
            refreshView();
        } else {
            for (int i = 0; i < presenter.getRegionsCount(); i++) {
                Region region = presenter.getRegionItem(i);
                List<Region> subRegions = region.getSubRegions();
                for (int j = 0; j < subRegions.size(); j++) {
                    subRegions.get(j).setChosen(false);
                }
            }
            refreshView();
        }
    }
}
