/*
 * Loads the areas of one city for a picker and exposes them to an adapter-backed view by count and
 * index. A successful reply puts a "全选" entry with id -1 first, followed by the server's list, and
 * then refreshes the view. Failures are ignored, leaving the list as it was.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.RefreshAdapterView;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.RegionGetPostAPI;
import com.example.myjob.model.RegionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：地区选择的Presenter类
 */
public class SingleCityRegionPresenter implements StuinHttpPostAPI.RequestCallBack {

    private RefreshAdapterView view;

    private RegionGetPostAPI regionAPI;

    private List<RegionModel> regionAreas;

    public SingleCityRegionPresenter(RefreshAdapterView view) {
        this.view = view;
        this.regionAPI = new RegionGetPostAPI();
        this.regionAreas = new ArrayList<>();
    }

    public void startRegionGetRequest() {
        regionAPI.asyncGetInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if (api == regionAPI) {
            // After the first load, index 0 holds the -1 entry, so the server's areas start at
            // index 1.
            regionAreas.add(new RegionModel(-1, "全选"));
            regionAreas.addAll(regionAPI.lastResult());
            view.refreshView();
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {

    }

    public int getRegionAreaCount() {
        return regionAreas != null ? regionAreas.size() : 0;
    }

    public RegionModel getRegionAreaItem(int index) {
        return regionAreas != null ? regionAreas.get(index) : null;
    }

}
