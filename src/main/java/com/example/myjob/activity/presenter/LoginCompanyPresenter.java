/*
 * Handles company sign-in and, around it, keeps a local region table current and resolves the
 * user's region from the device location. The region flow starts with startRegionCheckRequest
 * after setRegionVersion. A newer server version, or an empty local table, triggers a full region
 * download that replaces the table through CommonDao; after that, location updates are bound. Each
 * location result is matched by city name against the loaded regions, and the matching id and
 * name, or a default, are stored in UserProxy. POST results arrive in onSuccess, and the region
 * list arrives through the GET callback onRequestSuccess.
 */
package com.example.myjob.activity.presenter;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.myjob.R;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.company_view.LoginCompanyView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.db.CommonDao;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpGetAPI;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.AllRegionAPI;
import com.example.myjob.http.api.CheckRegionUpdatePostAPI;
import com.example.myjob.http.api.CompanyLoginPostAPI;
import com.example.myjob.location.BLocator;
import com.example.myjob.model.UserProxy;

import java.util.ArrayList;
import java.util.List;

public class LoginCompanyPresenter implements StuinHttpPostAPI.RequestCallBack, StuinHttpGetAPI.GetRequestCallBack, BDLocationListener {
    private LoginCompanyView view;
    private ReLaunchView reLaunchView;
    private ProgressDialogView dialogView;
    private CommonDao commonDao;
    private ViewLoader loader;

    private CompanyLoginPostAPI loginAPI;
    private AllRegionAPI regionAPI;
    private CheckRegionUpdatePostAPI regionUpdateAPI;

    private List<Region> allRegions;
    /**
     * Version last passed to setRegionVersion. It stays 0 until then, so any positive server
     * version forces a full download.
     */
    private int regionVersion_old;

    public LoginCompanyPresenter(LoginCompanyView companyView, CommonDao commonDao,
                                 ViewLoader loader, ProgressDialogView dialogView,
                                 ReLaunchView reLaunchView) {
        this.loginAPI = new CompanyLoginPostAPI();
        this.regionAPI = new AllRegionAPI();
        this.regionUpdateAPI = new CheckRegionUpdatePostAPI();
        this.view = companyView;
        this.commonDao = commonDao;
        this.loader = loader;
        this.dialogView = dialogView;
        this.reLaunchView = reLaunchView;
        this.allRegions = new ArrayList<Region>();
    }

    public void startCompanyLoginRequest() {
        this.dialogView.showDialog("登录中...请稍后...");
        this.loginAPI.asyncPostInvoke(this);
    }

    public void startRegionCheckRequest() {
        this.regionUpdateAPI.asyncPostInvoke(this);
    }

    public void startAllRegionRequest() {
        this.regionAPI.asyncGetInvoke(this);
    }

    @Override
    public void onSuccess(StuinHttpPostAPI<?> api) {
        if (api == this.loginAPI) {
            this.dialogView.dismissDialog();
            this.loader.loadCompanyIndexView();
            this.view.showCustomToast("登录成功", R.drawable.chenggong);
        } else if (api == regionUpdateAPI) {
            // Example: with stored version 3, a server version of 4 triggers a download and saves
            // 4, while a server version of 3 reuses the cached table.
            if (this.regionUpdateAPI.lastResult().intValue() > regionVersion_old) {
                this.startAllRegionRequest();
                // The new version is saved while the download is still running.
                view.saveRegionVersion(this.regionUpdateAPI.lastResult().intValue());
            } else {
                // Loads the cached regions so that getRegionByName can match against them once a
                // location arrives.
                this.allRegions = commonDao.getAllRegions();
                if (this.allRegions.size() == 0) {//地区列表为空
                    this.startAllRegionRequest();
                } else {
                    BLocator.getInstance().bindService(this);//定位当前位置
                }
            }
        }
    }

    @Override
    public void onFailed(Exception ex, String errorMsg) {
        // A failed region check passes through here too, so it shows the same toasts as a failed
        // login.
        this.dialogView.dismissDialog();
        if (ex instanceof StuinException) {
            // A status of -2 opens the relaunch view. Other server errors show the server's alert
            // message, and any other exception is reported as a network problem.
            if (((StuinException) ex).getJsonStatus() == -2) {
                this.reLaunchView.loadReLaunchView();
            } else {
                this.view.showCustomToast(((StuinException) ex).getAlertMessage(), R.drawable.shibai);
            }
        } else {
            this.view.showCustomToast("网络异常,请检查您的网络", R.drawable.shibai);
        }
    }

    public void setMobile(String mobile) {
        this.loginAPI.setMobile(mobile);
    }

    public void setPassword(String password) {
        this.loginAPI.setPassword(password);
    }

    public void setDeviceToken(String deviceToken) {
        this.loginAPI.setDeviceToken(deviceToken);
    }

    /**
     * Call this before startRegionCheckRequest: it sets both the version sent to the server and
     * the value the reply is compared against.
     */
    public void setRegionVersion(int regionVersion) {
        this.regionUpdateAPI.setRegionVersion(regionVersion);
        this.regionVersion_old = regionVersion;
    }

    @Override
    public void onRequestSuccess(StuinHttpGetAPI<?> api) {
        if (api == this.regionAPI) {
            // The table is cleared before inserting so that the download fully replaces it. It is
            // then re-read so that allRegions holds what the DAO stored.
            this.commonDao.clearAllRegions();
            this.commonDao.batchAddRegions(this.regionAPI.lastResult());
            this.allRegions = this.commonDao.getAllRegions();
            BLocator.getInstance().bindService(this);//定位当前位置
        }
    }

    @Override
    public void onRequestFailed(Exception ex, String errorMsg) {

    }

    /**
     * Linear search by exact name that returns the first match, or null if none matches.
     */
    private Region getRegionByName(String name) {
        for (Region region : allRegions) {
            if (region.getName().equals(name)) {
                return region;
            }
        }
        return null;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (!TextUtils.isEmpty(bdLocation.getCity())) {
            // Every occurrence of 市 is removed, so a city name with that suffix matches a region
            // stored without it.
            String cityName = bdLocation.getCity().replace("市", "");
            // The stripped name is stored first, then overwritten with the default name when no
            // region matches.
            UserProxy.getInstance().setRegionName(cityName);
            Region region = getRegionByName(cityName);
            if (region != null) {
                UserProxy.getInstance().setRegionId(region.getRegionId() + "");
            } else {//城市不在地区列表中，使用默认地区
                UserProxy.getInstance().setRegionId("1");
                UserProxy.getInstance().setRegionName("宁波");
            }
        } else {
            // An empty or null city also falls back to region id 1 and the default name.
            UserProxy.getInstance().setRegionId("1");
            UserProxy.getInstance().setRegionName("宁波");
        }
    }

    public void displayRegisterCompanyView() {
        this.loader.loadRegisterCompanyView();
    }
}
