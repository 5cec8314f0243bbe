/*
 * Handles Baidu push callbacks using the shared "user_msg" preferences. Binding stores the push
 * user and channel ids and passes the user id to RemoteService; unbinding clears both ids. Each
 * incoming message becomes a notification that opens PersonIndexActivity, with sound and vibration
 * switched by stored preferences. When this app's package owns the top task, a "newMessage"
 * broadcast is also sent. Tag callbacks and notification arrival and click callbacks do nothing.
 */
package com.example.myjob.pushservice;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.common.RemoteService;

import java.util.List;

/**
 * Push消息处理receiver
 */
public class StuinPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = StuinPushMessageReceiver.class
			.getSimpleName();

	/**
	 * Static, so the counter is shared by every receiver instance in the process and persists
	 * between callbacks; only getMessageId changes it.
	 */
	private static int msgId = 0;

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		SharedPreferences mSp = context.getSharedPreferences("user_msg", 0);
		// Each edit is committed on its own, so the user id is saved even if the channel write
		// that follows fails.
		mSp.edit().putString("baidu_userid", userId).commit();
		mSp.edit().putString("baiduChannelId", channelId).commit();
		RemoteService.BinBaiduPushUserId(userId);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		SharedPreferences mSp = context.getSharedPreferences("user_msg", 0);
		SharedPreferences.Editor editor = mSp.edit();
		editor.putString("baidu_userid", null);
		editor.putString("baiduChannelId", null);
		editor.commit();
		// The server is only told to drop the user id when "islogin" is true; if the flag was
		// never stored, it defaults to false and nothing is sent.
		if (mSp.getBoolean("islogin", false)) {
			RemoteService.BinBaiduPushUserId(null);
		}
	}


	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		Log.d("pushService", message);
		SharedPreferences sp = context.getSharedPreferences("user_msg", 0);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle("淘兼职").setContentText(message).setTicker(message)
				.setAutoCancel(true);
		Intent resultIntent = new Intent(context, PersonIndexActivity.class);
		resultIntent.putExtra("flag", "new_msg");
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,0, resultIntent,0);
		mBuilder.setContentIntent(resultPendingIntent);


		// Both alert preferences default to true, so a user who never changed settings gets sound
		// and vibration.
		if (sp.getBoolean("voiceAlert", true)) {
			mBuilder.setSound(Uri.parse("android.resource://"
					+ context.getPackageName() + "/2131034112"));
		}
		if (sp.getBoolean("vibrate", true)) {
			// This replaces the builder's default flags with vibration alone, so default sound and
			// lights are not requested here.
			mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		}



		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A new id for each message keeps earlier notifications from being replaced until the
		// counter wraps.
		mNotificationManager.notify(getMessageId(), mBuilder.build());

		//在前台就刷新
		if (isApplicationFrontRun(context)) {
			Intent mIntent = new Intent("newMessage");
			// A null permission means any registered "newMessage" receiver can get it, and
			// receivers are called one at a time by priority.
			context.sendOrderedBroadcast(mIntent,null );
		}
	}

	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContentString) {
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {
	}

	private int getMessageId() {
		// Post-increment compares the old value: from 0 it returns 1; from 99 it returns 100; from
		// 100 the test passes and it resets to 1, so ids stay in 1..100.
		if (msgId++ >= 100) {
			msgId = 1;
		}
		return msgId;
	}
	
	
	//判断当前是否在前台运行
    public static boolean isApplicationFrontRun(Context context){

        //获取Activity管理器
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        //获取正在运行的task，上限为1个
        List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = mActivityManager.getRunningTasks(1);

        // getRunningTasks(1) returns at most one task. An empty list is treated as running in the
        // background.
        if(!mRunningTaskInfos.isEmpty()){

            //获取最顶层的activity名字
            ComponentName mTopActivity = mRunningTaskInfos.get(0).topActivity;
            String mTopPackageName = mTopActivity.getPackageName();

            //判断顶层activity的包是不是当前包(是的话应用处于前台)
            return mTopPackageName.equals(context.getPackageName());
        }

        return false;
    }

}
