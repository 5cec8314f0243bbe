/*
 * Keeps one shared instance holding an ordered list of registered activities plus three int flags.
 * Activities join the list through addActivity; exit finishes each one and then ends the process,
 * while exitToTargetActivity finishes only those registered before the target.
 */
package com.example.myjob.common;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;

public class MyApplication extends Application {
	private LinkedList<Activity> activityList = new LinkedList<Activity>();
	private static MyApplication instance;
	private int has_unpaid = 1;//是否有未支付订单
	private int is_changed = 0;
	private int iffake = 1;
	
	private MyApplication() {
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}
	
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
	
	public void exit() {
		for (Activity activity : activityList) {
			System.out.println(activity + "is finished");
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Walks from the oldest entry; the target and everything added after it stay open, and if the
	 * target was never added every listed activity is finished.
	 */
	public void exitToTargetActivity(Activity targetActivity) {
		for (Activity activity : activityList) {
			System.out.println(activity + "is finished");
			if (activity.equals(targetActivity)) {
				break;
			}
			activity.finish();
		}
	}

	public int getHas_unpaid() {
		return has_unpaid;
	}

	public void setHas_unpaid(int has_unpaid) {
		this.has_unpaid = has_unpaid;
	}

	public int getIs_changed() {
		return is_changed;
	}

	public void setIs_changed(int is_changed) {
		this.is_changed = is_changed;
	}

	public int getIffake() {
		return iffake;
	}

	public void setIffake(int iffake) {
		this.iffake = iffake;
	}

}
