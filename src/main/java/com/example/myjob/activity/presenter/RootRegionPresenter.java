/*
 * Keeps the local region table current and builds the province-grouped city list for the picker;
 * it also listens for location fixes. The flow starts with setRegionVersion and
 * startRegionCheckRequest. If the server version is newer, or the table is empty, the full region
 * list is downloaded and stored; otherwise the stored rows are used. Each finishing path binds the
 * location service, groups the rows with convertRegions and refreshes the view: an up-to-date
 * check, a download success, a download failure or a check failure. Location callbacks then match
 * the city against the stored rows and write the chosen region into UserProxy.
 */
package com.example.myjob.activity.presenter;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.myjob.activity.view.RootRegionView;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.db.CommonDao;
import com.example.myjob.http.StuinHttpGetAPI;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.AllRegionAPI;
import com.example.myjob.http.api.CheckRegionUpdatePostAPI;
import com.example.myjob.location.BLocator;
import com.example.myjob.model.UserProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：RootRegionView的Presenter类。该类还负责绑定定位服务
 */
public class RootRegionPresenter implements BDLocationListener, StuinHttpPostAPI.RequestCallBack, StuinHttpGetAPI.GetRequestCallBack {

    private RootRegionView view;

    private CommonDao commonDao;

    private CheckRegionUpdatePostAPI regionUpdateAPI;
    private AllRegionAPI regionAPI;

    /**
     * Version the caller reports for the stored region data. It is set through setRegionVersion
     * and compared against the server's answer.
     */
    private int oldVersion;

    /**
     * Server version waiting to be saved. It stays 0 until a check reports something newer than
     * oldVersion.
     */
    private int newVersion;

    //存储所有城市的集合
    private List<Region> allRegions;

    public RootRegionPresenter(RootRegionView view, CommonDao commonDao) {
        this.view = view;
        this.commonDao = commonDao;
        this.regionUpdateAPI = new CheckRegionUpdatePostAPI();
        this.regionAPI = new AllRegionAPI();

        this.allRegions = new ArrayList<>();
    }

    public void startRegionCheckRequest() {
        regionUpdateAPI.asyncPostInvoke(this);
    }

    public void startAllRegionRequest() {
        regionAPI.asyncGetInvoke(this);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // An empty city and a city with no stored match both fall back to region id "1" with the
        // same default name, and the view shows the location-failed text.
        if (TextUtils.isEmpty(location.getCity())) {
            view.setCurrentCity("定位失败");
            view.setHead("当前城市");

            //TODO  假如拿不到那么默认设置为宁波市
            UserProxy.getInstance().setRegionId("1");
            UserProxy.getInstance().setRegionName("宁波");

        } else {
            // The city suffix is removed before matching, so a reported 宁波市 becomes 宁波 before it
            // is compared with stored Region names.
            String cityName = location.getCity().replace("市", "");
            final Region region = getRegionByName(cityName);
            //判断region是否为空,假如从百度地图上获得的城市名在数据库中存有 region 不为空
            if (region != null) {
                UserProxy.getInstance().setRegionName(cityName);
                UserProxy.getInstance().setRegionId(region.getRegionId() + "");
                view.setHead("当前城市——" + cityName);
                view.setCurrentCity(cityName);

            } else {
                //TODO  假如拿不到那么默认设置为宁波市

                UserProxy.getInstance().setRegionId("1");
                UserProxy.getInstance().setRegionName("宁波");
                view.setCurrentCity("定位失败");
                view.setHead("当前城市");
            }

        }
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if (api == regionUpdateAPI) {
            // Any version greater than oldVersion triggers a full download. For example, old 3 and
            // server 4 store newVersion 4 and fetch everything.
            if (regionUpdateAPI.lastResult() > oldVersion) {
                // Saved only once the download succeeds, so a failed download keeps the old
                // version.
                newVersion = regionUpdateAPI.lastResult();
                startAllRegionRequest();
            } else {
                //取出所有城市信息的集合
                List<Region> regions = commonDao.getAllRegions();
                // Even when the version is up to date, an empty table forces a download.
                // newVersion is not changed on this path.
                if (regions.size() == 0) {
                    startAllRegionRequest();
                } else {
                    BLocator.getInstance().bindService(this);
                    convertRegions(regions);
                    view.refreshListView();
                }
            }
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        onRequestFailed(ex, errorMsg);
    }

    public void setRegionVersion(int regionVersion) {
        regionUpdateAPI.setRegionVersion(regionVersion);
        this.oldVersion = regionVersion;
    }

    @Override
    public void onRequestSuccess(StuinHttpGetAPI<?> api) {
        if (api == regionAPI) {
            // The table is cleared and refilled from the download, then read back, so the list is
            // built from what was actually stored.
            commonDao.clearAllRegions();
            commonDao.batchAddRegions(regionAPI.lastResult());
            // The version is written back only when a check found a newer one, not after a
            // download forced by an empty table.
            if (newVersion > oldVersion) {
                view.saveRegionVersion(newVersion);
            }
            BLocator.getInstance().bindService(this);
            convertRegions(commonDao.getAllRegions());
            view.refreshListView();
        }
    }

    @Override
    public void onRequestFailed(Exception ex, String errorMsg) {
        // On a failed request the existing rows, possibly none, are still listed, and location
        // still starts.
        BLocator.getInstance().bindService(this);
        convertRegions(commonDao.getAllRegions());
        view.refreshListView();
    }

    /**
     * 根据参数市名，获取城市信息的Region
     */
    private Region getRegionByName(String name) {
        // Linear scan over all stored rows for each lookup. The first exact name match wins, and
        // null is returned when nothing matches.
        List<Region> regions = commonDao.getAllRegions();
        for (Region region : regions) {
            if (region.getName().equals(name)) {
                return region;
            }
        }
        return null;
    }

    /**
     * Groups flat rows by province id. The first row seen for each province becomes the group
     * head, and each row, including that first one, is copied as a name-and-id child into the
     * head's subRegions. For example, rows A(p1), B(p1), C(p2) give heads A and C, with A holding
     * A and B. TreeMap orders the groups by ascending province id, and the heads are appended to
     * allRegions.
     */
    public void convertRegions(List<Region> pRegions) {
        TreeMap<Integer, Region> map = new TreeMap<Integer, Region>();
        for (Region p : pRegions) {
            if (map.get(p.getProvinceId()) == null) {
                map.put(p.getProvinceId(), p);
            }
            Region n = new Region();
            n.setName(p.getName());
            n.setRegionId(p.getRegionId());
            map.get(p.getProvinceId()).getSubRegions().add(n);
        }
        //单独获取TreeMap 中每条数据的省 市下的所有城市信息。
        for (Map.Entry<Integer, Region> me : map.entrySet()) {
            allRegions.add(me.getValue());
        }

    }


    public int getAllRegionsCount() {
        return allRegions != null ? allRegions.size() : 0;
    }

    public Region getAllRegionItem(int index) {
        return allRegions != null ? allRegions.get(index) : null;
    }

    /**
     * Stores the picked region in UserProxy, where location results also go, before closing the
     * view.
     */
    public void finishCurrentView(Region model) {
        UserProxy.getInstance().setRegionId(model.getRegionId() + "");
        UserProxy.getInstance().setRegionName(model.getName());

        view.finishRootRegionView();
    }

}
