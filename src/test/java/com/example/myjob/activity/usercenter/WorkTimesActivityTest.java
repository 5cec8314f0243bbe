/*
 * Seeds a person's applications with StatusId 5 in categories 1, 5 and 1, opens the work-times
 * screen from the index's third tab, and checks the total, the count beside each category and the
 * width of each bar. A second test opens the screen directly for a person with no applications and
 * expects zero counts and empty bars.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How many jobs I did, a bar a category. */
public class WorkTimesActivityTest extends AppTest {

    @Test
    public void myJobsAreCountedByCategory() {
        Store.Account person = loginPerson("13908000031");
        person.profile.addProperty("fullName", "周敏");
        person.profile.addProperty("profilePhoto", "");
        // Category 1 appears twice and 5 once, giving the expected 派单 2次, 服务员 1次 and 其他 0次.
        for (int category : new int[]{1, 5, 1}) {
            JsonObject application = new JsonObject();
            application.addProperty("JobId", 1);
            application.addProperty("UserId", person.id);
            application.addProperty("CategoryId", category);
            application.addProperty("StatusId", 5);
            application.addProperty("DateApplied", "2026-12-01 10:00:00");
            synchronized (server.store) {
                server.store.rows("applications").add(application);
            }
        }
        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        ((FragmentTabHost) view(index, R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        waitUntil(() -> texts(index).contains("周敏 | 13908000031"));
        view(index, R.id.work_times).performClick();
        WorkTimesActivity times;
        // As on a device, the screen measures its bars in its first frame, before the server answers.
        synchronized (server.store) {
            // The screen is opened from the intent the index recorded as started, so opening and
            // the first idle both happen while the store's monitor is held.
            times = open(shadowOf(index).getNextStartedActivity());
            idleFor(100);
        }
        // The summary text shows the total of all three applications.
        waitUntil(() -> texts(times).contains("周敏 | 工作3次"));

        assertEquals("派单 2次 服务员 1次 其他 0次", text(times, R.id.job_category_first) + " " + text(times, R.id.progress_mun_first)
                + " " + text(times, R.id.job_category_fifth) + " " + text(times, R.id.progress_mun_fifth)
                + " " + text(times, R.id.job_category_tenth) + " " + text(times, R.id.progress_mun_tenth));
        int two = view(times, R.id.first_progress).getLayoutParams().width;
        int one = view(times, R.id.fifth_progress).getLayoutParams().width;
        assertTrue(one > 0);
        // Bar widths are proportional to the counts: with the one-job bar at width W, the two-job
        // bar must be exactly 2W, so the one-job bar is first checked to be wider than zero.
        assertEquals(2 * one, two);
        // A category with no jobs keeps a zero-width bar.
        assertEquals(0, view(times, R.id.second_progress).getLayoutParams().width);
    }

    @Test
    public void aPersonWithNoJobsYetSeesEmptyBars() {
        loginPerson("13908000032");
        WorkTimesActivity times = open(new Intent(RuntimeEnvironment.getApplication(), WorkTimesActivity.class));
        waitUntil(() -> texts(times).contains("工作0次"));
        assertEquals(View.VISIBLE, view(times, R.id.tenth_layout).getVisibility());
        assertEquals(0, view(times, R.id.first_progress).getLayoutParams().width);
    }

    private static String text(WorkTimesActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }
}
