/*
 * Puts a person's name, rating, balance and two applications into the test server's store, opens
 * the index screen's third tab and checks the summary labels filled from the server. It then taps
 * each of nine rows in turn and checks which screen each one starts, reading the started intent
 * from the activity's shadow.
 */
package com.example.myjob.fragment.person;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.activity.setting.SettingIndexActivity;
import com.example.myjob.activity.usercenter.MyJobCollectionActivity;
import com.example.myjob.activity.usercenter.MyJobListActivity;
import com.example.myjob.activity.usercenter.MySubscribeActivity;
import com.example.myjob.activity.usercenter.UserResumeActivity;
import com.example.myjob.activity.usercenter.UserWalletActivity;
import com.example.myjob.activity.usercenter.WorkAssessActivity;
import com.example.myjob.activity.usercenter.WorkTimesActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab: the person's summary from the server, and the screens its rows open. */
public class MeFragmentTest extends AppTest {

    @Test
    public void showsTheSummaryAndEachRowOpensItsScreen() {
        Store.Account me = loginPerson("13966000003");
        me.profile.addProperty("fullName", "林小雨");
        me.profile.addProperty("rating", 4.5);
        me.profile.addProperty("balance", 126.5);
        // Two applications, for jobs 1 and 17 in categories 1 and 4, make the work-times count 2.
        for (int job : new int[]{1, 17}) {
            JsonObject application = new JsonObject();
            application.addProperty("JobId", job);
            application.addProperty("UserId", me.id);
            application.addProperty("CategoryId", job == 1 ? 1 : 4);
            application.addProperty("StatusId", 5);
            application.addProperty("DateApplied", "2026-12-01 10:00:00");
            server.store.rows("applications").add(application);
        }
        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        ((FragmentTabHost) view(index, R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        idleFor(100);
        TextView name = (TextView) view(index, R.id.user_name);
        // The name label joins the full name and the phone number with " | ".
        waitUntil(() -> name.getText().toString().equals("林小雨 | 13966000003"));
        // Rating and balance are shown as the numbers stored, 4.5 and 126.5.
        assertEquals("4.5", ((TextView) view(index, R.id.work_assess_num)).getText().toString());
        assertEquals("2", ((TextView) view(index, R.id.work_times_num)).getText().toString());
        assertEquals("126.5", ((TextView) view(index, R.id.work_account_num)).getText().toString());

        // The rows and screens arrays run in parallel and have the same length: both balance rows
        // open the wallet screen, and the profile image background opens the resume screen.
        int[] rows = {R.id.apply_record, R.id.my_collection, R.id.work_assess, R.id.work_times, R.id.user_balance,
                R.id.user_wallet, R.id.user_img_bg, R.id.me_setting_btn, R.id.my_subscribe};
        Class<?>[] screens = {MyJobListActivity.class, MyJobCollectionActivity.class, WorkAssessActivity.class,
                WorkTimesActivity.class, UserWalletActivity.class, UserWalletActivity.class, UserResumeActivity.class,
                SettingIndexActivity.class, MySubscribeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            view(index, rows[i]).performClick();
            // Each click's intent is taken off the shadow here, so the next click's check sees
            // only its own intent.
            assertEquals(screens[i].getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
