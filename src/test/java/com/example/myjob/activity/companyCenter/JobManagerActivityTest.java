/*
 * Drives the company home screen into the job manager and checks two things. Each of its three
 * tabs must list only this company's jobs of one status. Tapping a row must start the job detail
 * screen with that job's id. Jobs and accounts are seeded through company(...) and job(...) from
 * CompanyTest. list() finds the ListView of whichever tab fragment is visible, and titles() turns
 * its adapter items into a string that waitUntil can poll until the asynchronous load matches.
 */
package com.example.myjob.activity.companyCenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.myjob.R;
import com.example.myjob.activity.CompanyIndexActivity;
import com.example.myjob.activity.job.JobDetailActivity;
import com.example.myjob.common.domin.Job;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The company's posted jobs: a tab a status, a row opens the job. */
public class JobManagerActivityTest extends CompanyTest {

    @Test
    public void eachTabShowsTheCompanysJobsOfItsStatus() {
        // A job of another company that no tab may show; its absence proves the lists are filtered
        // by the logged-in company.
        job(company("13944000003", "别家公司"), "别家的兼职", 2, 1);
        Store.Account company = company("13944000004", "宁波青橙文化传播有限公司");
        JsonObject open = job(company, "商场促销员", 2, 2);
        // By the assertions below, the job made with 2 shows in tab a, the one with 1 in tab b and
        // the one with 3 in tab c.
        job(company, "展会礼仪", 1, 2);
        job(company, "暑期家教", 3, 2);
        CompanyIndexActivity home = open(CompanyIndexActivity.class);
        view(home, R.id.toolbar_manage).performClick();
        view(home.getCurrentActivity(), R.id.companycenter_rel_managpost).performClick();
        // next(...) returns the activity started by the click on the company center's manage row.
        JobManagerActivity manager = next(home.getCurrentActivity());

        waitUntil(() -> titles(manager).equals("[商场促销员]"));
        view(manager, R.id.tab_rb_b).performClick();
        waitUntil(() -> titles(manager).equals("[展会礼仪]"));
        view(manager, R.id.tab_rb_c).performClick();
        waitUntil(() -> titles(manager).equals("[暑期家教]"));

        // Returns to the first tab before clicking, so the row opened is the job kept in open.
        view(manager, R.id.tab_rb_a).performClick();
        ListView list = list(manager);
        // Builds row 0 through the adapter and clicks that view, so the row's own click handler
        // must start the detail screen.
        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = shadowOf(manager).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The job id must travel as the int extra "jobId"; 0 is only the default used when the
        // extra is missing.
        assertEquals(open.get("JobId").getAsInt(), detail.getIntExtra("jobId", 0));
    }

    /** The list of the tab shown. */
    private static ListView list(JobManagerActivity manager) {
        // Runs pending work for 100 ms so that a tab switch has attached its fragment before the
        // fragments are searched.
        idleFor(100);
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            // getFragments() can hold null entries, and only the visible fragment is the current
            // tab.
            if (fragment != null && fragment.isVisible()) {
                return (ListView) fragment.getView().findViewById(R.id.manager_list_view);
            }
        }
        // Fails the test outright instead of returning null when no tab fragment is visible.
        throw new AssertionError("no tab shown");
    }

    private static String titles(JobManagerActivity manager) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = list(manager).getAdapter();
        // A null adapter, before the list has loaded, gives "[]", so waitUntil keeps polling
        // instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(((Job) adapter.getItem(i)).getTitle());
        }
        return titles.toString();
    }
}
