/*
 * Calls the receiver's onMessage and onBind directly, because the push library's onReceive does
 * nothing here. The first test turns voice alerts off in the user_msg preferences and makes the
 * person home screen the top task. It then checks the posted notification's text, sound and
 * vibrate flag, the newMessage broadcast, and that opening the notification's intent shows the 消息
 * tab. The second test checks that binding stores the push user and channel ids in user_msg and
 * that the account's profile on the server gains baiduUserId.
 */
package com.example.myjob.pushservice;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentTabHost;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.common.SharedPrefrencesConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: a message becomes a notification that opens the 消息 tab; binding keeps the push ids. */
public class StuinPushMessageReceiverTest extends AppTest {

    @Test
    public void aMessageNotifiesAsTheSettingsSayAndOpensTheMessagesTab() {
        loginPerson("13977000041");
        Application app = RuntimeEnvironment.getApplication();
        // With voice alerts off, the notification is expected to carry no sound but still vibrate.
        app.getSharedPreferences("user_msg", 0).edit().putBoolean("voiceAlert", false).commit();
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app, PersonIndexActivity.class);
        // Makes the person home screen the top running task, which is the state the notification
        // is checked against.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));

        // There is no custom content, so only the message text reaches the receiver.
        new StuinPushMessageReceiver().onMessage(app, "你有新的工作邀请", null);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("你有新的工作邀请", shadowOf(notification).getContentText().toString());
        assertNull(notification.sound);
        // The mask tests only the vibrate bit, whatever other defaults are set.
        assertEquals(Notification.DEFAULT_VIBRATE, notification.defaults & Notification.DEFAULT_VIBRATE);
        // Index 0 relies on no other broadcast having been sent earlier in this test.
        assertEquals("newMessage", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // getSavedIntent unwraps the notification's PendingIntent, so the activity opens exactly
        // as a tap on the notification would open it.
        PersonIndexActivity index = open(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("消息", ((FragmentTabHost) view(index, R.id.tabhost)).getCurrentTabTag());
        // The tab tag and the fragment tag are the same string, so the visible fragment is the one
        // the tab switched to.
        assertTrue(index.getSupportFragmentManager().findFragmentByTag("消息").isVisible());
    }

    @Test
    public void bindingKeepsTheIdsAndTellsTheServer() {
        Store.Account me = loginPerson("13977000042");
        Application app = RuntimeEnvironment.getApplication();
        // Error code 0 is passed, the case where binding worked.
        new StuinPushMessageReceiver().onBind(app, 0, "app-1", "push-user-1", "channel-1", "request-1");
        SharedPreferences prefs = app.getSharedPreferences("user_msg", 0);
        assertEquals("push-user-1", prefs.getString(SharedPrefrencesConstants.BAIDU_USER_ID, null));
        assertEquals("channel-1", prefs.getString(SharedPrefrencesConstants.BAIDU_CHANNEL_ID, null));
        // The server hears about the binding asynchronously, hence the wait before the profile is
        // read.
        waitUntil(() -> me.profile.has("baiduUserId"));
        assertEquals("push-user-1", me.profile.get("baiduUserId").getAsString());
    }
}
