/*
 * Publishes a job from the company home's put tab and follows it to review. Missing or bad fields
 * are entered one at a time, each after the toast it caused. The pickers are either activities,
 * whose results are handed back by hand, or PopupWindows read by field name. The stored job row is
 * checked field by field, along with the jump to the job manager. Last come the server's status
 * change and the company's message about the job.
 */
package com.example.myjob.activity.companyCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.myjob.R;
import com.example.myjob.activity.CompanyIndexActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a job from the put tab: the form's checks, the pickers, review, then open to persons. */
public class CompanyPublishJobTest extends CompanyTest {

    @Test
    public void aJobIsCheckedPublishedReviewedAndOpened() {
        Store.Account company = company("13944000002", "宁波青橙文化传播有限公司");
        CompanyIndexActivity home = open(CompanyIndexActivity.class);
        view(home, R.id.toolbar_put).performClick();
        CompanyPublishJob form = (CompanyPublishJob) home.getCurrentActivity();

        view(form, R.id.submit_btn).performClick();
        // The form checks in this order: empty title, then length ("发传单" has 3 characters,
        // "天一广场发传单啦" has 8, past the limit of 5), then category.
        assertEquals("标题不能为空", toast());
        type(form, R.id.job_title, "发传单");
        view(form, R.id.submit_btn).performClick();
        assertEquals("标题长度必须大于5个字", toast());
        type(form, R.id.job_title, "天一广场发传单啦");
        view(form, R.id.submit_btn).performClick();
        assertEquals("请选择岗位类型", toast());

        view(form, R.id.job_category).performClick();
        JobCategoryActivity categories = next(form);
        pick((ListView) view(categories, R.id.category_list), 0);
        // Robolectric does not deliver an activity result by itself, so each picker's result is
        // passed back to the form.
        answer(form, categories);
        view(form, R.id.job_area).performClick();
        // City row 0 in the form's pop-up opens the district picker; district row 1 then gives
        // DistrictId 101, 海曙区.
        pick(list(form, R.id.city_list), 0);
        JobPublishSingleCityActivity districts = next(form);
        pick((ListView) view(districts, R.id.work_area_list), 1);
        view(districts, R.id.submit_btn).performClick();
        answer(form, districts);
        view(form, R.id.job_unit).performClick();
        pick(list(form, R.id.unit_list), 1);
        view(form, R.id.start_time).performClick();
        // The time pop-up is confirmed as it opens, with its default time.
        popup(form, "timePickPop").getContentView().findViewById(R.id.ok_btn).performClick();
        type(form, R.id.job_address, "中山东路天一广场");
        type(form, R.id.job_employe_num, "3");
        type(form, R.id.job_wage, "90.5");
        type(form, R.id.job_describe, "周末两天派发传单");
        type(form, R.id.contact_name, "李先生");
        type(form, R.id.contact_tel, "13944000099");
        view(form, R.id.submit_btn).performClick();
        // Wage 90.5 is refused with the integer message; 90 passes.
        assertEquals("招聘人数和工资金额请填写有效的整数", toast());
        type(form, R.id.job_wage, "90");
        view(form, R.id.submit_btn).performClick();

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("岗位发布成功！", shadowOf(done).getMessage().toString());
        // The new job is the last row of the store's jobs.
        JsonObject job = server.store.rows("jobs").get(server.store.rows("jobs").size() - 1);
        // Worked values: category row 0 gives 1, city row 0 gives region 1, district row 1 gives
        // 101 海曙区, unit row 1 gives 2 天, then wage 90, 3 people, 不限, the company, and JobStatusId
        // 1 before review.
        assertEquals("天一广场发传单啦 1 1 101 海曙区 2 天 90 3 不限 宁波青橙文化传播有限公司 1",
                job.get("Title").getAsString() + " " + job.get("CategoryId") + " " + job.get("RegionId") + " " + job.get("DistrictId") + " "
                        + job.get("Region").getAsString() + " " + job.get("WageUnitId") + " " + job.get("WageUnit").getAsString()
                        + " " + job.get("Wage") + " " + job.get("PeopleRequired") + " " + job.get("Gender").getAsString()
                        + " " + job.get("CompanyName").getAsString() + " " + job.get("JobStatusId"));
        assertEquals(company.id, job.get("CompanyId").getAsInt());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog starts JobManagerActivity with type1 "30"; idling 100 ms lets the
        // start go through.
        idleFor(100);
        Intent manager = shadowOf(form).getNextStartedActivity();
        assertEquals(JobManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("30", manager.getStringExtra("type1"));

        // The server later moves the job from status 1 to 2 and leaves exactly one type 7 message
        // for the company about this JobId, the type the message tests use for "审核通过".
        waitUntil(() -> job.get("JobStatusId").getAsInt() == 2);
        assertEquals(1, server.store.rows("messages").stream().filter(message -> message.get("UserId").getAsInt() == company.id
                && message.get("MessageTypeId").getAsInt() == 7 && message.get("JobId").equals(job.get("JobId"))).count());
    }

    /** A list of the form's pop-up. */
    private static ListView list(Activity form, int id) {
        // Finds a list inside the pop-up the form keeps in its publishPop field.
        return (ListView) popup(form, "publishPop").getContentView().findViewById(id);
    }

    /**
     * Reads a PopupWindow field by name through reflection, so the field name must match the
     * activity's.
     */
    private static PopupWindow popup(Activity activity, String field) {
        return ReflectionHelpers.getField(activity, field);
    }

    /** Hands the picker's result back to the form that started it. */
    private static void answer(Activity form, Activity picker) {
        // The picker must have set RESULT_OK; its own launch intent stands as the request, and its
        // result intent as the data.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(form).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }
}
