/*
 * Checks the person's main screen against the test server. The first test sends three messages to
 * the logged-in person and one to another account. It then starts from the launcher with an update
 * offered, declines it, and checks that the messages tab badge shows 3, that opening that tab
 * hides the badge, that the tabs load their fragments by tag, and that the first Back shows a
 * toast without finishing. The second test accepts the update and checks the download's progress
 * and that the file is removed. withUpdateOffered raises the server's version setting only while a
 * screen opens, and CompanyIndexActivityTest uses it as well.
 */
package com.example.myjob.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.fragment.person.MeFragment;
import com.example.myjob.fragment.person.NoticeFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Supplier;

import apiserver.MessageRoutes;
import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person's main screen: tabs, the version check, the unread badge, Back. */
public class PersonIndexActivityTest extends AppTest {

    @Test
    public void opensWithTheUpdateOfferAndTheUnreadSumAndSwitchesTabs() {
        Store.Account me = loginPerson("13977000001");
        MessageRoutes.send(server.store, me, 101, 1, "欢迎", "欢迎使用", null);
        MessageRoutes.send(server.store, me, 101, 1, "维护", "今晚维护", null);
        MessageRoutes.send(server.store, me, 103, 2, "工资到账", "工资已到账", null);
        // This message goes to a second account, so a badge of 3 shows only the person's own three
        // messages are counted.
        MessageRoutes.send(server.store, server.store.addAccount("user", "13977000002", "x"), 101, 1, "别人的", "", null);
        // The launcher forwards to the person index because a person is already logged in; the
        // update dialog shows before this returns.
        PersonIndexActivity index = withUpdateOffered(() -> next(open(AppStartActivity.class)));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件更新", shadowOf(update).getTitle().toString());
        // Declining the update keeps the download dialog from appearing during the checks below.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        FragmentTabHost tabs = (FragmentTabHost) view(index, R.id.tabhost);
        View messagesTab = tabs.getTabWidget().getChildTabViewAt(1);
        // The badge is taken as the second child of the tab image's parent, so it depends on the
        // tab item's layout.
        TextView badge = (TextView) ((ViewGroup) messagesTab.findViewById(R.id.tab_img).getParent()).getChildAt(1);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // 3 is the count of messages addressed to this account above, across both types.
        assertEquals("3", badge.getText().toString());

        messagesTab.performClick();
        idleFor(100);
        // Fragments are looked up by the tab's tag, which is the tab's title text.
        assertTrue(index.getSupportFragmentManager().findFragmentByTag("消息") instanceof NoticeFragment);
        // Opening the messages tab hides the badge.
        assertEquals(View.GONE, badge.getVisibility());
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        idleFor(100);
        assertTrue(index.getSupportFragmentManager().findFragmentByTag("我的") instanceof MeFragment);

        index.onBackPressed();
        assertEquals("再按一次，退出程序", toast());
        assertFalse(index.isFinishing());
        // The toast count is read after the first Back's toast, so an equal count later means the
        // second press showed no toast.
        int toasts = ShadowToast.shownToastCount();
        index.onBackPressed();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void anUpdateIsDownloadedFromTheServerAndNotInstalledUnlessSignedAsTheApp() {
        loginPerson("13977000003");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonIndexActivity index = withUpdateOffered(() -> open(PersonIndexActivity.class));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在更新", shadowOf(download).getTitle().toString());
        ProgressBar progress = (ProgressBar) download.findViewById(R.id.app_update_progress);
        waitUntil(() -> !download.isShowing());

        // The server's file arrived, and, not signed as the app, was deleted and not offered for install.
        assertTrue(progress.getProgress() > 90);
        assertNull(shadowOf(index).getNextStartedActivity());
        // The path here comes from Constant.APP_SDPATH plus download, with the stxy_ prefix and
        // the application id.
        assertFalse(new File(Constant.APP_SDPATH + "/download", "stxy_" + Constant.downloadFromApplicationId).exists());
    }

    /** Opens a main screen while the server offers version 2, once its update dialog shows. */
    static <T extends Activity> T withUpdateOffered(Supplier<T> opening) {
        // The first row of the server's settings table is edited in place; that JsonObject is what
        // the server answers with for the version check.
        JsonObject setting = server.store.table("settings").get(0).getAsJsonObject();
        // A version code of 2 makes the server offer an update to the opening screen.
        setting.addProperty("AndroidUserVersionCode", 2);
        try {
            T index = opening.get();
            // Any alert dialog counts, so the caller relies on the update dialog being the first
            // one to show.
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            return index;
        } finally {
            // The finally block resets the version to 1 even when opening or the wait throws, so
            // the offer does not stay raised for later requests.
            setting.addProperty("AndroidUserVersionCode", 1);
        }
    }
}
