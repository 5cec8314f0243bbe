// Stand-in for umeng analytics' MobclickAgent. Analytics is not rebuilt: every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onPause(Context context) {
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
