/*
 * Runs a company's attendance flow from the company home. It seeds a person, a company and two
 * jobs, of which only one gets an application, then opens the member manager and the attendance
 * screen twice for that job. Signing in on one screen creates an attendance row on the server, and
 * the second screen, loaded before that, must be refused when it signs the same person in. The
 * row's sign-in time is moved back 90 minutes, so signing out gives 90 working minutes and, at 20
 * per hour, a pay of 30. The helpers read rows and counts from whichever fragment tab is visible.
 */
package com.example.myjob.activity.companyCenter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.CompanyIndexActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The employees of a job signed in and out: the counts, the minutes worked and what they earn. */
public class CompanyMemberManagerActivityTest extends CompanyTest {

    @Test
    public void anEmployeeIsSignedInThenOutAndTheTimeIsCounted() {
        Store.Account worker = person("13944000021", "赵小雨");
        Store.Account company = company("13944000022", "宁波青橙文化传播有限公司");
        // A job nobody applies to, so a job list of size 1 shows that only jobs with an employee
        // are listed.
        job(company, "无人录用的兼职", 2, 2);
        JsonObject job = job(company, "超市理货员", 2, 2);
        // The shared store is edited while holding its monitor, since the server may read the same
        // job row from another thread.
        synchronized (server.store) {
            // Wage 20 with unit id 1 (per hour) is the rate the 30.0 pay below is computed from.
            job.addProperty("Wage", 20);
            job.addProperty("WageUnitId", 1);
            job.addProperty("WageUnit", "时");
        }
        apply(worker, job, 2);
        CompanyIndexActivity home = open(CompanyIndexActivity.class);
        view(home, R.id.toolbar_manage).performClick();
        view(home.getCurrentActivity(), R.id.companycenter_rel_sendpost).performClick();
        CompanyMemberManagerActivity employees = next(home.getCurrentActivity());
        ListView jobs = (ListView) view(employees, R.id.company_member_manager_job_list_lv);
        waitUntil(() -> jobs.getAdapter() != null);
        assertEquals(1, jobs.getAdapter().getCount());
        View row = jobs.getAdapter().getView(0, null, jobs);
        assertEquals("超市理货员", ((TextView) row.findViewById(R.id.job_item_title)).getText().toString());
        // Clicking the same row's image twice opens two attendance screens for one job.
        row.findViewById(R.id.company_member_manager_user_attendance_img).performClick();
        CompanyMemberManagerAttendanceActivity attendance = next(employees);
        row.findViewById(R.id.company_member_manager_user_attendance_img).performClick();
        CompanyMemberManagerAttendanceActivity elsewhere = next(employees);
        // This row is built before anyone signs in, so it still offers a sign-in once the other
        // screen has signed the person in.
        View stale = employee(elsewhere, "赵小雨");

        View signIn = employee(attendance, "赵小雨");
        assertEquals("签到", ((Button) signIn.findViewById(R.id.company_member_manager_attendance_item_check_btn)).getText().toString());
        signIn.findViewById(R.id.company_member_manager_attendance_item_check_btn).performClick();
        // Waits until the server holds an attendance row for this person.
        waitUntil(() -> !server.store.rows("attendance").stream().noneMatch(record -> record.get("UserId").getAsInt() == worker.id));
        // The same JsonObject the server keeps is held, so later reads see the server's own
        // updates.
        JsonObject record = server.store.rows("attendance").stream().filter(r -> r.get("UserId").getAsInt() == worker.id).findFirst().get();
        // The visible tab's check-in count now reads 1.
        assertEquals("1", count(attendance, R.id.company_member_manager_attendance_check_in_people_count_txt));
        // A second screen that still shows the worker to sign in is refused, and its row and count come back.
        stale.findViewById(R.id.company_member_manager_attendance_item_check_btn).performClick();
        // The stale screen's sign-in is refused with the server's already-signed-in toast.
        waitUntil(() -> "今天已签到".equals(toast()));
        employee(elsewhere, "赵小雨");
        // After the refusal, the second screen lists the person again and its count stays 0.
        assertEquals("0", count(elsewhere, R.id.company_member_manager_attendance_check_in_people_count_txt));
        synchronized (server.store) {
            // 90 × 60000 ms is 90 minutes before now, written in the yyyy-MM-dd HH:mm:ss form the
            // row uses.
            record.addProperty("DateConfirmedSignedIn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() - 90 * 60000)));
        }

        // Switching to the sign-out tab shows a different fragment, which the helpers then search.
        view(attendance, R.id.company_member_manager_attendance_check_out_rb).performClick();
        View signOut = employee(attendance, "赵小雨");
        assertEquals("签退", ((Button) signOut.findViewById(R.id.company_member_manager_attendance_item_check_btn)).getText().toString());
        signOut.findViewById(R.id.company_member_manager_attendance_item_check_btn).performClick();
        // Waits until the server has filled the sign-out time of the same record.
        waitUntil(() -> !record.get("DateConfirmedSignedOut").getAsString().isEmpty());
        // 90 follows from the sign-in time moved back 90 minutes above.
        assertEquals(90, record.get("WorkingMinutes").getAsInt());
        // Bound again, the row stays signed out, with both times.
        View signedOut = employee(attendance, "赵小雨");
        // A signed-out row hides its check button while keeping its space.
        assertEquals(View.INVISIBLE, signedOut.findViewById(R.id.company_member_manager_attendance_item_check_btn).getVisibility());
        // The time text reads as two HH:mm times joined by a tilde: sign-in then sign-out.
        assertTrue(((TextView) signedOut.findViewById(R.id.company_member_manager_attendance_item_check_time_txt))
                .getText().toString().matches("\\d\\d:\\d\\d~\\d\\d:\\d\\d"));
        // 20 per hour × 90/60 hours = 30.0, compared with no tolerance.
        assertEquals(30.0, record.get("Paid").getAsDouble(), 0);
        // Exactly two messages of type 15 reach the person over the sign-in and sign-out.
        assertEquals(2, server.store.rows("messages").stream().filter(message -> message.get("UserId").getAsInt() == worker.id
                && message.get("MessageTypeId").getAsInt() == 15).count());

        // The row built after sign-out still opens the edit screen for that person.
        signOut.findViewById(R.id.company_member_manager_atendance_item_edit_btn).performClick();
        CompanyMemberManagerAttendanceEditActivity edit = next(attendance);
        assertEquals("赵小雨", ((TextView) view(edit, R.id.company_member_manager_attendance_edit_user_name_txt)).getText().toString());
    }

    /** The row of an employee in the tab shown, once its list has loaded. */
    private static View employee(CompanyMemberManagerAttendanceActivity attendance, String name) {
        // A one-element array lets the lambda hand the matching row out.
        View[] row = new View[1];
        waitUntil(() -> {
            ListView list = (ListView) shown(attendance).findViewById(R.id.manager_list_view);
            // A null adapter, or one without the name, just fails this poll; rows are built fresh
            // with a null convertView, so each poll reflects the adapter's current data.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                row[0] = list.getAdapter().getView(i, null, list);
                if (((TextView) row[0].findViewById(R.id.company_member_manager_attendance_item_user_name_txt)).getText().toString().equals(name)) {
                    return true;
                }
            }
            return false;
        });
        // The last row built is returned, which matches the name once waitUntil has returned.
        return row[0];
    }

    private static String count(CompanyMemberManagerAttendanceActivity attendance, int id) {
        // Reads the text from the visible tab's view, so the count belongs to the tab shown now.
        return ((TextView) shown(attendance).findViewById(id)).getText().toString();
    }

    private static View shown(CompanyMemberManagerAttendanceActivity attendance) {
        // The fragment list may hold null entries, hence the null check; the first visible
        // fragment wins.
        for (Fragment fragment : attendance.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        // Having no visible fragment fails the test instead of returning null.
        throw new AssertionError("no tab shown");
    }
}
