/*
 * Drives the company home screen under Robolectric against the test server held by AppTest. The
 * first test logs a company in and opens the home. It waits for the job tab's recommended list and
 * for the server to record a last login, then clicks each toolbar button to check which child
 * activity the home hosts, and clicks the manage tab's rows to check which screens they start. The
 * second test uses PersonIndexActivityTest.withUpdateOffered to have the server offer an update,
 * accepts it, and checks that the downloaded file is gone and no install screen was started.
 */
package com.example.myjob.activity;

import android.app.AlertDialog;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.companyCenter.CompanyCenterActivity;
import com.example.myjob.activity.companyCenter.CompanyMemberManagerActivity;
import com.example.myjob.activity.companyCenter.CompanyMsgActivity;
import com.example.myjob.activity.companyCenter.CompanyPublishJob;
import com.example.myjob.activity.companyCenter.JobManagerActivity;
import com.example.myjob.activity.job.JobIndexActivity;
import com.example.myjob.activity.message.MsgIndex2Activity;
import com.example.myjob.activity.setting.SettingIndexActivity;
import com.example.myjob.common.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company's home: five tabs, the manage tab's name and rows. */
public class CompanyIndexActivityTest extends AppTest {

    @Test
    public void theToolbarSwitchesTheTabsAndTheManageTabOpensTheCompanyScreens() {
        Store.Account company = loginCompany("13944000001");
        // The full name stored on the server profile here is the text the manage tab's name view
        // must show once the center has loaded it.
        company.profile.addProperty("fullName", "宁波青橙文化传播有限公司");
        CompanyIndexActivity home = open(CompanyIndexActivity.class);
        // With no tab clicked yet, the home hosts the job index as its current child activity.
        assertTrue(home.getCurrentActivity() instanceof JobIndexActivity);
        ListView recommended = (ListView) view(home.getCurrentActivity(), R.id.recommend_job_list);
        // Waiting for the recommended rows and for the server's lastLogin property lets the home's
        // opening requests be answered before the toolbar clicks below.
        waitUntil(() -> recommended.getAdapter().getCount() > 0);
        waitUntil(() -> company.profile.has("lastLogin"));

        // bars and tabs are parallel arrays: the i-th toolbar button must make the i-th class the
        // hosted activity, and the order ends on the manage button.
        int[] bars = {R.id.toolbar_put, R.id.toolbar_message, R.id.toolbar_setting, R.id.toolbar_manage};
        Class<?>[] tabs = {CompanyPublishJob.class, MsgIndex2Activity.class, SettingIndexActivity.class,
                CompanyCenterActivity.class};
        for (int i = 0; i < bars.length; i++) {
            view(home, bars[i]).performClick();
            // The exact class is compared, so a subclass of the expected screen would fail.
            assertEquals(tabs[i], home.getCurrentActivity().getClass());
        }
        // This cast holds only because the loop's last click was the manage button.
        CompanyCenterActivity center = (CompanyCenterActivity) home.getCurrentActivity();
        TextView name = (TextView) view(center, R.id.comname);
        // The name is filled by a server reply, so it is awaited rather than read at once.
        waitUntil(() -> name.getText().toString().equals("宁波青橙文化传播有限公司"));

        // rows and screens are parallel arrays, pairing each manage row with the activity its
        // click must start.
        int[] rows = {R.id.companycenter_rela_msg, R.id.companycenter_rel_sendpost, R.id.companycenter_rel_managpost};
        Class<?>[] screens = {CompanyMsgActivity.class, CompanyMemberManagerActivity.class, JobManagerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            view(center, rows[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass reads
            // the intent of its own click and the center stays current.
            assertEquals(screens[i].getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anUpdateIsDownloadedAndNotInstalledUnlessSignedAsTheApp() {
        loginCompany("13944000005");
        // Reports external storage as mounted so the app can write the download there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Returns once the update dialog shows; the server's version code is already back at 1 by
        // then.
        PersonIndexActivityTest.withUpdateOffered(() -> open(CompanyIndexActivity.class));
        // The positive button accepts the offer; after a short idle the latest dialog is the
        // download dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在更新", shadowOf(download).getTitle().toString());
        // The download dialog closing marks the end of the download.
        waitUntil(() -> !download.isShowing());

        // The server's file arrived and, not signed as the app, was deleted and not offered for install.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The file would lie under external storage in Stuin/download, named with the stxy_ prefix
        // and the application id.
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/Stuin/download",
                "stxy_" + Constant.downloadFromApplicationId).exists());
    }
}
