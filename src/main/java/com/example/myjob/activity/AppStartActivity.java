/*
 * Startup screen. It creates the app folder on external storage when that storage exists, and
 * stores in Constant.isUser whether the saved login is a personal user. It then builds an
 * AppStartPresenter and starts the login-status request with the stored login flag. The activity
 * implements AppStartView, so the presenter can store the login flag, show custom toasts and
 * finish this screen. The package-level accessors and findRegion give StatusHandler,
 * LocationBindTask and CityLocationListener this activity's handlers and its stored regions.
 */
package com.example.myjob.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.AppStartPresenter;
import com.example.myjob.activity.view.AppStartView;
import com.example.myjob.common.Constant;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Util;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.db.CommonDao;
import com.example.myjob.location.BLocator;

import java.io.File;

/**
 * 应用程序的主界面，即第一个界面
 * 
 */
public class AppStartActivity extends BaseActivity implements AppStartView {
	private AppStartPresenter presenter;

	/**
	 * The old start chain (LoginStatusCallback, StatusHandler, LocationBindTask, CityLocationListener)
	 * posts through these two handlers and looks the located city up by name.
	 */
	private final StatusHandler statusHandler = new StatusHandler(this);
	/**
	 * Created with the activity on the main thread; StatusHandler uses it to post the one-second
	 * delayed relogin and location-bind tasks.
	 */
	private final Handler delayHandler = new Handler();

	static StatusHandler getStatusHandler(AppStartActivity activity) {
		return activity.statusHandler;
	}

	static Handler getDelayHandler(AppStartActivity activity) {
		return activity.delayHandler;
	}

	/**
	 * Scans every stored region and compares names exactly; it returns the first match, or null
	 * when no region has that name.
	 */
	static Region findRegion(AppStartActivity activity, String name) {
		for (Region region : CommonDao.getInstance(activity).getAllRegions()) {
			if (region.getName().equals(name)) {
				return region;
			}
		}
		return null;
	}


	/**
	 * 主线程初始化界面，获取手机信息，进行android的初始化，获取登录信息
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置应用程序初始化界面
		setContentView(R.layout.appstart);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The folder is created only when external storage is present; otherwise a toast is shown
		// and startup goes on.
		if (Util.isExitsSdcard()) {
			File file = new File(Constant.APP_SDPATH);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			toastMessage("sd卡不存在！");
		}
		presenter = new AppStartPresenter(this, CommonDao.getInstance(this), new StuinViewLoader(this));
		// As in the old start chain: a stored company login opens the company's screens.
		Constant.isUser = LoginUtil.getIsUser(this, true);
		// The request starts in both branches with the stored login flag, which defaults to false;
		// with no network the user is also warned by a toast.
		if (NetUtil.isNetworkAvailable(this)) {
			presenter.startLoginStatusRequest(LoginUtil.getIsLogin(this, false));
		} else {
			toastMessage("请检查您的网络状态");
			presenter.startLoginStatusRequest(LoginUtil.getIsLogin(this, false));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the location service that LocationBindTask binds for this screen.
		BLocator.getInstance().unbindService();
	}

	@Override
	public void setLoginStatus(boolean isLogin) {
		// Writes the flag through LoginUtil so later getIsLogin reads see the value the presenter
		// reported.
		LoginUtil.setIsLogin(this, isLogin);
	}

	@Override
	public void showCustomToast(String msg, int drawableResId) {
		showCustomToastBase(msg, drawableResId);
	}

	@Override
	public void finishCurrentView() {
		finish();
	}
}
