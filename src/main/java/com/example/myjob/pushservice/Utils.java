/*
 * Static helper for the push service code, holding no state of its own.
 */
package com.example.myjob.pushservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Helpers for the push service.
 */
public class Utils {

	/**
	 * 读取AndroidManifest.xml里application的meta-data，没有时返回null
	 * 
	 * @param context
	 * @param metaKey
	 * @return
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				// Bundle.getString also returns null when the key exists but holds a non-string
				// value, such as a number.
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
