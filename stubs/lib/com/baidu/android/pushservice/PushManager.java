// Stand-in for Baidu push's PushManager. There is no push server here, so starting work does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
