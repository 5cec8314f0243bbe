/*
 * Opens the job detail screen for seeded jobs and checks both what it shows and what its buttons
 * do to the fake server's store. The tests cover the view count, the field texts, enrolling
 * through the profile editor and region picker, collecting and uncollecting, and filing a
 * complaint. detail() treats the scroll layout becoming visible as the sign that the job has
 * loaded. applications(), favourites() and job() read rows straight from server.store and map them
 * to short strings or ids. texts() joins view texts, so one assertEquals compares a whole
 * expectation.
 */
package com.example.myjob.activity.job;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.RegionChoseActivity;
import com.example.myjob.activity.usercenter.MyJobCollectionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;

import apiserver.Store;

import static com.example.myjob.activity.job.JobSearchResultActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A job's detail, and applying for, collecting and complaining about it. */
public class JobDetailActivityTest extends AppTest {

    @Test
    public void showsEveryFieldTheJobHasAndHidesTheEmptyOnes() {
        loginPerson("13966000008");
        // Read before the screen opens, because loading the detail raises ViewTimes on the server
        // by one; the expected text therefore uses views + 1.
        int views = job(16).get("ViewTimes").getAsInt();
        JobDetailActivity detail = detail(16);
        assertEquals(views + 1, job(16).get("ViewTimes").getAsInt());
        // texts joins the views' texts with " | " in the order of the ids given. The contact phone
        // shows a placeholder here because this person has not applied.
        assertEquals("婚礼迎宾礼仪 | 2026-12-08 | " + (views + 1) + " | 宁波海星广告有限公司 | 招 2 人 | 200元/天 | 江北区"
                + " | 江北区酒店宴会厅 | 2026-12-24 10:00至2026-12-24 14:00 | 婚礼迎宾及引导。 | 王经理 | 报名后查看",
                texts(detail, R.id.station_name, R.id.publish_time, R.id.visit_num, R.id.publisher_name, R.id.employe_num,
                        R.id.wage_level, R.id.work_area, R.id.work_location, R.id.work_time, R.id.describe_text,
                        R.id.contact_name, R.id.contact_tel_text));
        // The test expects these two groups hidden, one as GONE and one as INVISIBLE, which are
        // different visibility states.
        assertEquals(View.GONE, view(detail, R.id.group1).getVisibility());
        assertEquals(View.INVISIBLE, view(detail, R.id.group4).getVisibility());
        // The image is identified by the resource id it was created from, not by comparing
        // bitmaps.
        assertEquals(R.drawable.liyi2,
                shadowOf(((ImageView) view(detail, R.id.station_image)).getDrawable()).getCreatedFromResId());
        assertEquals("收藏 | 立即报名", texts(detail, R.id.collect_btn, R.id.enroll_btn));
    }

    @Test
    public void applyingAsksForNameGenderAndAreaOnceThenShowsThePhoneToCall() {
        Store.Account me = loginPerson("13966000009");
        JobDetailActivity detail = detail(19);
        // This person's profile lacks name, gender and area, so enrolling starts the profile
        // editor for a result instead of applying.
        enroll(detail);
        ShadowActivity.IntentForResult profile = shadowOf(detail).getNextStartedActivityForResult();
        EnrollInfoEditActivity edit = open(profile.intent);
        // The editor checks name, then gender, then area, showing one toast at a time; each
        // following step fills the field the last toast asked for.
        view(edit, R.id.submit_btn).performClick();
        assertEquals("请输入真实姓名", toast());
        ((EditText) view(edit, R.id.user_name)).setText("林小雨");
        view(edit, R.id.submit_btn).performClick();
        assertEquals("请选择性别", toast());
        view(edit, R.id.user_gender).performClick();
        // pick is shared with JobSearchResultActivityTest and also answers the complaint reasons
        // below, which use the same list id.
        pick(R.id.gender_list, "女");
        view(edit, R.id.submit_btn).performClick();
        assertEquals("请选择区域", toast());
        view(edit, R.id.user_area).performClick();
        ShadowActivity.IntentForResult area = shadowOf(edit).getNextStartedActivityForResult();
        RegionChoseActivity areas = open(area.intent);
        ListView list = (ListView) view(areas, R.id.register_chose_list);
        // The region list loads asynchronously; it must hold its 5 rows before position 2 is
        // clicked.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 5);
        list.performItemClick(null, 2, 2);
        // Results between activities are handed back by hand with receiveResult, here from the
        // region picker to the editor.
        shadowOf(edit).receiveResult(area.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("林小雨 | 女 | 鄞州区", texts(edit, R.id.user_name, R.id.user_gender, R.id.user_area));
        view(edit, R.id.submit_btn).performClick();
        waitUntil(edit::isFinishing);
        // Position 2 of the region list is expected to be stored as region 103, 鄞州区, together with
        // the name and gender typed above.
        assertEquals("林小雨 女 103 鄞州区", me.profile.get("fullName").getAsString() + " " + me.profile.get("gender").getAsString()
                + " " + me.profile.get("regionId") + " " + me.profile.get("regionName").getAsString());

        // Passing the editor's result back to the detail screen is what makes it go on and apply.
        shadowOf(detail).receiveResult(profile.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "联系商家".equals(((TextView) view(detail, R.id.enroll_btn)).getText().toString()));
        assertEquals("报名成功,等待商家录用", toast());
        assertEquals("13805740005", texts(detail, R.id.contact_tel_text));
        // Each entry is job id, status and category of an application row on the server.
        assertEquals("[19 1 5]", applications(me).toString());
        // Once the person has applied, the same button calls the phone number that is now shown.
        view(detail, R.id.enroll_btn).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13805740005", call.getAction() + " " + call.getDataString());

        // The profile is complete now: the next job is applied for at once.
        JobDetailActivity next = detail(20);
        // Clears earlier started intents so that the null check below sees only what enroll on
        // this screen started.
        shadowOf(next).clearNextStartedActivities();
        enroll(next);
        // A complete profile means no editor is started for the second job.
        assertNull(shadowOf(next).getNextStartedActivity());
        // The application is sent in the background, so the second row is waited for.
        waitUntil(() -> applications(me).size() == 2);
        assertEquals("[19 1 5, 20 1 5]", applications(me).toString());
    }

    @Test
    public void aCollectedJobIsInTheFavouritesUntilItIsCancelled() {
        Store.Account me = loginPerson("13966000010");
        JobDetailActivity detail = detail(21);
        TextView collect = (TextView) view(detail, R.id.collect_btn);
        collect.performClick();
        // The button text flips to 已收藏 only after the server has answered.
        waitUntil(() -> collect.getText().toString().equals("已收藏"));
        assertEquals("收藏成功", toast());
        collect.performClick();
        waitUntil(() -> collect.getText().toString().equals("收藏"));
        assertEquals("取消收藏成功", toast());
        // Cancelling deletes the favourites row rather than marking it, so the list is empty.
        assertEquals("[]", favourites(me).toString());
        collect.performClick();
        waitUntil(() -> favourites(me).size() == 1);
        view(detail(22), R.id.collect_btn).performClick();
        waitUntil(() -> favourites(me).size() == 2);
        // A fresh screen for job 21 must read the collected state back from the server.
        assertEquals("已收藏", texts(detail(21), R.id.collect_btn));

        MyJobCollectionActivity mine = open(MyJobCollectionActivity.class);
        ListView list = (ListView) view(mine, R.id.job_collection_list);
        waitUntil(() -> list.getCount() == 2);
        // Job 22, collected later, is expected first; removing row 0 below leaves only job 21.
        assertTrue(title(list, 0).equals("广告公司设计实习") && title(list, 1).equals("保险回访话务员"));
        // The long click goes straight to the listener; item 0 of the dialog it opens removes the
        // favourite.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> list.getCount() == 1);
        assertEquals("保险回访话务员", title(list, 0));
        assertEquals("[21]", favourites(me).toString());
    }

    @Test
    public void aComplaintIsFiledWithItsReason() {
        Store.Account me = loginPerson("13966000011");
        JobDetailActivity detail = detail(23);
        view(detail, R.id.complain_btn).performClick();
        pick(R.id.gender_list, "实际工作与描述不符");
        // The toast comes after the server answers, so it is polled for rather than read once.
        waitUntil(() -> "客服美眉紧急处理中".equals(toast()));
        // Keeps only this user's complaints, each as job id, status and description.
        List<String> complaints = server.store.rows("complaints").stream()
                .filter(row -> row.get("UserId").getAsInt() == me.id)
                .map(row -> row.get("JobId") + " " + row.get("StatusId") + " " + row.get("Description").getAsString())
                .collect(Collectors.toList());
        assertEquals("[23 2 实际工作与描述不符]", complaints.toString());
    }

    private static JobDetailActivity detail(int jobId) {
        JobDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class)
                .putExtra("jobId", jobId));
        waitUntil(() -> view(detail, R.id.scroll_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** 立即报名, then 确定报名 in the dialog. */
    private static void enroll(JobDetailActivity detail) {
        view(detail, R.id.enroll_btn).performClick();
        // Confirms with the dialog's positive button, then gives the request 100 ms to run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
    }

    private static String texts(Activity activity, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // No separator goes before the first text; each id must be a TextView, or the cast
            // throws.
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) view(activity, id)).getText());
        }
        return out.toString();
    }

    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.station_name))
                .getText().toString();
    }

    private static JsonObject job(int jobId) {
        // get() throws NoSuchElementException when no job has that id.
        return server.store.rows("jobs").stream().filter(job -> job.get("JobId").getAsInt() == jobId).findFirst().get();
    }

    /** The person's applications on the server: job, status and category. */
    private static List<String> applications(Store.Account person) {
        return server.store.rows("applications").stream().filter(row -> row.get("UserId").getAsInt() == person.id)
                .map(row -> row.get("JobId") + " " + row.get("StatusId") + " " + row.get("CategoryId"))
                .collect(Collectors.toList());
    }

    private static List<Integer> favourites(Store.Account person) {
        return server.store.rows("favorites").stream().filter(row -> row.get("UserId").getAsInt() == person.id)
                .map(row -> row.get("JobId").getAsInt()).collect(Collectors.toList());
    }
}
