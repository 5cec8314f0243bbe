/*
 * Drives the login screen and, separately, picks the user's region. Credentials from the setters
 * go into a login request that shows a progress dialog and, on a "success" result, opens the
 * post-login view with a toast. The region check compares the server's region version with the one
 * passed to setRegionVersion: a newer version, or an empty local table, triggers a full region
 * download into CommonDao; otherwise the cached regions are used. Once regions are loaded, the
 * presenter binds to the BLocator service and matches the reported city against them to set the
 * region in UserProxy.
 */
package com.example.myjob.activity.presenter;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.myjob.R;
import com.example.myjob.activity.view.LoginPersonView;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.db.CommonDao;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpGetAPI;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.AllRegionAPI;
import com.example.myjob.http.api.CheckRegionUpdatePostAPI;
import com.example.myjob.http.api.UserLoginPostAPI;
import com.example.myjob.location.BLocator;
import com.example.myjob.model.UserProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginPersonPresenter implements StuinHttpPostAPI.RequestCallBack,
		StuinHttpGetAPI.GetRequestCallBack, BDLocationListener {

	private LoginPersonView view;
	private ViewLoader loader;
	private ProgressDialogView dialogView;
	private ReLaunchView reLaunchView;

	private UserLoginPostAPI loginAPI;
	private CheckRegionUpdatePostAPI regionUpdateAPI;
	private AllRegionAPI regionAPI;

	/**
	 * Locally stored region version, set only by setRegionVersion; it stays 0 if that is never
	 * called, so any positive server version then triggers a download.
	 */
	private int regionVersion_old;

	private CommonDao commonDao;

	public LoginPersonPresenter(LoginPersonView view, CommonDao commonDao,
			ViewLoader loader, ProgressDialogView dialogView,
			ReLaunchView reLaunchView) {
		loginAPI = new UserLoginPostAPI();
		regionUpdateAPI = new CheckRegionUpdatePostAPI();
		regionAPI = new AllRegionAPI();
		this.commonDao = commonDao;

		this.view = view;
		this.loader = loader;
		this.dialogView = dialogView;
		this.reLaunchView = reLaunchView;

		allRegions = new ArrayList<Region>();
	}

	public void startLoginStuin() {
		// The dialog is closed either by onSuccess for the login request or by onFailed.
		dialogView.showDialog("登录中...请稍后...");

		loginAPI.asyncPostInvoke(this);
	}

	public void startRegionCheckRequest() {
		regionUpdateAPI.asyncPostInvoke(this);
	}

	public void startAllRegionRequest() {
		regionAPI.asyncGetInvoke(this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(StuinHttpPostAPI<?> api) {
		// One callback serves both POST requests, so identity comparison tells which one finished.
		if (api == loginAPI) {
			dialogView.dismissDialog();
			// A result other than "success" closes the dialog but shows nothing else.
			if ("success".equals(loginAPI.lastResult())) {
				loader.loadLoginSuccessView();

				view.showCustomToast("登录成功", R.drawable.chenggong);
			}
		} else if (api == regionUpdateAPI) {
			// For example, stored 3 and server 4 downloads the regions and saves 4; server 3 reads
			// the cached table instead.
			if (regionUpdateAPI.lastResult() > regionVersion_old) {
				startAllRegionRequest();

				// The new version is saved as soon as the download starts, not when it completes.
				view.saveRegionVersion(regionUpdateAPI.lastResult());
			} else {
				allRegions = commonDao.getAllRegions();

				// An empty cache, such as on a first run whose stored version already matches,
				// still forces the download.
				if (allRegions.size() == 0)
					startAllRegionRequest();
				else {
					BLocator.getInstance().bindService(this);
				}
			}
		}
	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {
		// This handler also receives failures of the region-version check, so those too close the
		// dialog and show a toast.
		dialogView.dismissDialog();

		// Status -2 sends the user to the relaunch view; anything else shows the server's alert
		// message, or the network message when no answer came, in a toast.
		if (ex instanceof StuinException
				&& ((StuinException) ex).getJsonStatus() == -2) {
			reLaunchView.loadReLaunchView();
		} else {
			view.showCustomToast(ex instanceof StuinException ? ((StuinException) ex).getAlertMessage()
					: "网络异常,请检查您的网络", R.drawable.shibai);
		}
	}

	public void displayLoginSuccessView() {
		loader.loadLoginSuccessView();
	}

	public void displayRegisterPersonView() {
		loader.loadRegisterUserViewStep1();
	}

	public void setMobile(String mobile) {
		loginAPI.setMobile(mobile);
	}

	public void setPassword(String password) {
		loginAPI.setPassword(password);
	}

	public void setDeviceToken(String deviceToken) {
		loginAPI.setDeviceToken(deviceToken);
	}

	public void setRegionVersion(int regionVersion) {
		regionUpdateAPI.setRegionVersion(regionVersion);
		this.regionVersion_old = regionVersion;
	}

	@Override
	public void onRequestSuccess(StuinHttpGetAPI<?> api) {
		if (api == regionAPI) {
			// The table is cleared first so it ends up holding only the downloaded set, which is
			// then read back so allRegions matches the stored rows.
			commonDao.clearAllRegions();
			commonDao.batchAddRegions(regionAPI.lastResult());

			allRegions = commonDao.getAllRegions();

			// Location is bound only after regions are available, because onReceiveLocation looks
			// the city up in allRegions.
			BLocator.getInstance().bindService(this);
		}
	}

	@Override
	public void onRequestFailed(Exception ex, String errorMsg) {

	}

	/**
	 * Filled from CommonDao on either region path; it stays empty until then, so no city can match
	 * before that.
	 */
	private List<Region> allRegions;

	/**
	 * Linear search that returns the first region whose name equals the given one exactly, or
	 * null; each stored region must have a non-null name.
	 */
	private Region getRegionByName(String name) {
		Region entity = null;
		for (Region iterator : allRegions) {
			if (iterator.getName().equals(name)) {
				entity = iterator;
				break;
			}
		}
		return entity;
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		if (!TextUtils.isEmpty(bdLocation.getCity())) {
			// The city suffix is stripped so that "宁波市" becomes "宁波" and can match a region stored
			// without it.
			String cityName = bdLocation.getCity().replace("市", "");

			Region region = getRegionByName(cityName);

			if (region != null) {
				UserProxy.getInstance().setRegionName(cityName);
				UserProxy.getInstance().setRegionId("" + region.getRegionId());
			} else {
				// When the city is not among the loaded regions, region id "1" named 宁波 is used,
				// the same as when no city is reported.
				UserProxy.getInstance().setRegionId("1");
				UserProxy.getInstance().setRegionName("宁波");
			}
		} else {
			UserProxy.getInstance().setRegionId("1");
			UserProxy.getInstance().setRegionName("宁波");
		}
	}

	public void displayFindPasswordView() {
		loader.loadFindPasswordViewStep1();
	}
}
