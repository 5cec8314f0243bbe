/*
 * Drives a company's applicants screen against the shared API server. The records are built
 * straight in the store; the job needs only one person and has three applicants. The test then
 * hires, refuses and rejects through the app. Each check reads the same JsonObject rows the test
 * added, so it sees the server's changes in place. Messages to applicants are counted by user and
 * type.
 */
package com.example.myjob.activity.companyCenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.usercenter.MyCVsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A job's applicants: hire up to the number needed, reject with a confirmation, the CV with its own buttons. */
public class ApplyJobUserActivityTest extends CompanyTest {

    @Test
    public void applicantsAreHiredUpToTheNumberNeededOrRejected() {
        Store.Account anna = person("13944000011", "王安娜");
        Store.Account bo = person("13944000012", "李博");
        Store.Account chen = person("13944000013", "陈晨");
        chen.profile.addProperty("profilePhoto", server.store.upload("profile", chen, picture(Color.GREEN)));
        Store.Account company = company("13944000014", "宁波青橙文化传播有限公司");
        JsonObject job = job(company, "商场促销员", 2, 1);
        JsonObject[] applications = {apply(anna, job, 1), apply(bo, job, 1), apply(chen, job, 1)};
        // A second application by 陈晨 to another job of the same company; the CV check later
        // expects exactly one experience row naming this company.
        apply(chen, job(company, "展会引导员", 3, 1), 5);
        // The test takes row 0 of the manager's list, opened with type1 "1", to be the job above.
        JobManagerActivity manager = open(new Intent(RuntimeEnvironment.getApplication(), JobManagerActivity.class)
                .putExtra("type1", "1"));
        ListView jobs = (ListView) view(manager, R.id.manager_list_view);
        waitUntil(() -> jobs.getAdapter() != null);
        jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.company_manager_item_applyPeople).performClick();
        ApplyJobUserActivity applicants = next(manager);
        ListView list = (ListView) view(applicants, R.id.manager_list_view);
        // Adapters are filled after the server answers, so the test waits for all three applicants
        // rather than checking once.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The count field shows PeopleRequired, which is 1 here.
        assertEquals("1", ((TextView) view(applicants, R.id.apply_job_userCount)).getText().toString());

        row(list, 0).findViewById(R.id.apply_useritem_apply1).performClick();
        waitUntil(() -> "提交成功".equals(toast()));
        // Hiring 王安娜 moves her StatusId from 1 to 2, sets the hired count to 1, disables her hire
        // button and sends her one message of type 4.
        assertEquals(2, applications[0].get("StatusId").getAsInt());
        assertEquals("1", ((TextView) view(applicants, R.id.apply_job_ly_count)).getText().toString());
        assertFalse(row(list, 0).findViewById(R.id.apply_useritem_apply1).isEnabled());
        assertEquals(1, messages(anna, 4));

        row(list, 1).findViewById(R.id.apply_useritem_apply1).performClick();
        // With one person needed and one already hired, the second hire is refused, and 李博's
        // StatusId stays at 1.
        waitUntil(() -> "录用人数已满".equals(toast()));
        assertEquals(1, applications[1].get("StatusId").getAsInt());
        row(list, 1).findViewById(R.id.apply_useritem_resulse_apply).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A confirmed rejection drops the row, so the list goes from 3 to 2, and it sets StatusId
        // 4 with one message of type 6.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(4, applications[1].get("StatusId").getAsInt());
        assertEquals(1, messages(bo, 6));
        // With 李博 gone, 陈晨 moves up to position 1, behind 王安娜 at 0.
        assertEquals("陈晨", ((TextView) row(list, 1).findViewById(R.id.apply_useritem_username)).getText().toString());

        ImageView photo = (ImageView) row(list, 1).findViewById(R.id.apply_useritem_head);
        // The green picture uploaded as her profilePhoto must reach the row's image before the CV
        // opens.
        waitUntil(() -> shownColour(photo) == Color.GREEN);
        row(list, 1).performClick();
        MyCVsActivity cv = next(applicants);
        TextView name = (TextView) view(cv, R.id.my_cvs_name);
        waitUntil(() -> name.getText().toString().equals("陈晨"));
        // Her work experience, as the server holds it.
        ListView experience = (ListView) view(cv, R.id.my_cvs_job_items);
        waitUntil(() -> experience.getAdapter() != null && experience.getAdapter().getCount() == 1);
        assertEquals("宁波青橙文化传播有限公司",
                ((TextView) row(experience, 0).findViewById(R.id.job_item_company)).getText().toString());
        assertTrue(view(cv, R.id.my_cvs_job_more).isEnabled());
        waitUntil(() -> shownColour((ImageView) view(cv, R.id.usercenter_msg_imapic)) == Color.GREEN);
        // The CV opened from the applicants list shows its bottom buttons, and refusing there ends
        // as a list rejection does, with StatusId 4.
        assertEquals(View.VISIBLE, view(cv, R.id.my_cvs_bottom).getVisibility());
        view(cv, R.id.my_cvs_rel_refuse).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(cv::isFinishing);
        assertEquals(4, applications[2].get("StatusId").getAsInt());
    }

    /**
     * Passes no view to reuse, so the adapter binds a fresh view to the row's current data, and
     * clicks on it run the adapter's listeners.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Counts the store's message rows addressed to the person with the given MessageTypeId.
     */
    private static long messages(Store.Account person, int type) {
        return server.store.rows("messages").stream().filter(message -> message.get("UserId").getAsInt() == person.id
                && message.get("MessageTypeId").getAsInt() == type).count();
    }
}
