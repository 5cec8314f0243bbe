/*
 * Runnable that binds the BLocator service with a CityLocationListener, which then picks the
 * region and the next screen.
 */
package com.example.myjob.activity;

import com.example.myjob.location.BLocator;

/**
 * 绑定定位服务的任务
 *
 */
class LocationBindTask implements Runnable {
	final StatusHandler statusHandler;

	LocationBindTask(StatusHandler statusHandler) {
		this.statusHandler = statusHandler;
	}

	@Override
	public void run() {
		BLocator.getInstance().bindService(new CityLocationListener(this));
	}
}
