/*
 * Seeds applications straight into the store and opens the user's application list. Each status
 * tab must show its applications. Then one application from tab b is withdrawn with a long press
 * and a confirmation. The test checks that the list and the store both lose that application.
 * list() finds the ListView of the visible tab fragment, and titles() reads the job title of each
 * adapter row into a bracketed string.
 */
package com.example.myjob.activity.job;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.usercenter.MyJobListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.Store;

import static org.junit.Assert.assertEquals;

/** My applications: a tab a status, and withdrawing one still waiting for an answer. */
public class MyJobListActivityTest extends AppTest {

    @Test
    public void eachTabShowsItsApplicationsAndAWaitingOneCanBeWithdrawn() {
        Store.Account me = loginPerson("13966000012");
        // By the assertions below, job 25 with status 2 is in tab a, jobs 24 and 15 with status 1
        // in tab b and job 12 with status 4 in tab c.
        apply(me, 25, 2);
        apply(me, 24, 1);
        apply(me, 15, 1);
        apply(me, 12, 4);
        MyJobListActivity mine = open(MyJobListActivity.class);
        waitUntil(() -> titles(mine).equals("[展会搬运协助]"));
        view(mine, R.id.tab_rb_b).performClick();
        waitUntil(() -> titles(mine).equals("[手机卖场促销, 服装店营业员]"));
        view(mine, R.id.tab_rb_c).performClick();
        waitUntil(() -> titles(mine).equals("[家装展门口发传单]"));

        view(mine, R.id.tab_rb_b).performClick();
        // Gives the tab switch 100 ms to attach its fragment before the list is looked up.
        idleFor(100);
        ListView list = list(mine);
        // Row 1 of tab b is job 24, the one withdrawn; the long press opens the confirmation
        // dialog.
        list.getAdapter().getView(1, null, list).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> titles(mine).equals("[手机卖场促销]"));
        assertEquals("提交成功", toast());
        // Withdrawing deletes the row from the store: three of the four applications remain, and
        // none for job 24.
        assertEquals(3, server.store.rows("applications").stream()
                .filter(row -> row.get("UserId").getAsInt() == me.id).count());
        assertEquals(0, server.store.rows("applications").stream()
                .filter(row -> row.get("UserId").getAsInt() == me.id && row.get("JobId").getAsInt() == 24).count());
    }

    private static void apply(Store.Account person, int jobId, int status) {
        JsonObject application = new JsonObject();
        application.addProperty("JobId", jobId);
        application.addProperty("UserId", person.id);
        application.addProperty("CategoryId", 1);
        application.addProperty("StatusId", status);
        application.addProperty("DateApplied", "2026-12-10 10:00:00");
        server.store.rows("applications").add(application);
    }

    /** The list of the tab that shows. */
    private static ListView list(MyJobListActivity activity) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab != null && tab.isVisible()) {
                return (ListView) tab.getView().findViewById(R.id.manager_list_view);
            }
        }
        // Returns null when no tab is visible; titles() then yields "[]".
        return null;
    }

    private static String titles(MyJobListActivity activity) {
        ListView list = list(activity);
        StringBuilder out = new StringBuilder("[");
        // A null list or adapter yields "[]" so that waitUntil keeps polling.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ", ").append(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.job_item_title)).getText());
        }
        return out.append("]").toString();
    }
}
