package com.example.myjob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.example.myjob.common.net.NetUtil;
import com.example.myjob.model.UserProxy;

/**
 * The application class: sets up the user params and the image loader before any screen runs, and
 * holds the process-wide values the screens share.
 */
public class MainApplication extends Application {

	private static MainApplication instance;
	/**
	 * The located city without its "市" suffix.
	 */
	private String currentCity;
	/**
	 * The first screen of a company step flow, which a later step finishes on back; null when no
	 * such flow is open.
	 */
	private Activity stepOne;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the user and image setup, so getInstance and getContext already return this
		// application while that setup runs.
		instance = this;
		UserProxy.initUserProxy(this);
		// NetUtil configures the shared ImageLoader; StuinImageLoader displays through it.
		NetUtil.getIMAGE_LOADER(this);
	}

	/**
	 * Null until onCreate has run.
	 */
	public static MainApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public Activity getstepOne() {
		return stepOne;
	}
}
