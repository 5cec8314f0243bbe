/*
 * Exercises the resume screens end to end. Profile fields and application rows seeded in the
 * server store must show on the resume reached from the third tab. An edit form walks its
 * validation order and its area and school pickers before saving. The school picker must swap a
 * stale database list for the server's without repeating schools, and a new avatar must upload and
 * show on three screens. Screens started for a result are opened from the recorded intent, and
 * their results are fed back by hand through receiveResult.
 */
package com.example.myjob.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.activity.RegionChoseActivity;
import com.example.myjob.activity.login.SchoolChooseActivity;
import com.example.myjob.db.CommonDao;
import com.example.myjob.model.UserProxy;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import apiserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resume: see it, edit it, change the avatar. */
public class UserResumeTest extends AppTest {

    @Test
    public void meTabOpensMyResume() {
        Store.Account person = loginPerson("13909000001");
        JsonObject profile = person.profile;
        profile.addProperty("fullName", "李小明");
        profile.addProperty("gender", "男");
        profile.addProperty("regionId", "101");
        profile.addProperty("regionName", "海曙区");
        profile.addProperty("profilePhoto", "upload/profile/1.jpg");
        profile.addProperty("age", 20);
        profile.addProperty("tall", "175");
        profile.addProperty("schoolName", "宁波大学");
        profile.addProperty("major", "会计");
        profile.addProperty("rating", 4.5);
        profile.addProperty("monMorning", true);
        JsonObject intention = new JsonObject();
        intention.addProperty("CategoryId", 4);
        intention.addProperty("Name", "家教");
        profile.add("filterCategories", new JsonArray());
        profile.getAsJsonArray("filterCategories").add(intention);
        // Three applications with StatusId 5, two in category 1 and one in category 2, give the
        // total of three that the resume waits for.
        for (int category : new int[]{1, 1, 2}) {
            JsonObject application = new JsonObject();
            application.addProperty("UserId", person.id);
            application.addProperty("CategoryId", category);
            application.addProperty("JobId", 0);
            application.addProperty("StatusId", 5);
            server.store.rows("applications").add(application);
        }

        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        ((FragmentTabHost) view(index, R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // The third tab shows the name and mobile once the profile has loaded.
        waitUntil(() -> texts(index).contains("李小明 | 13909000001"));
        view(index, R.id.user_img_bg).performClick();
        UserResumeActivity resume = next(index);
        waitUntil(() -> texts(resume).contains("共工作3次"));

        String shown = texts(resume);
        // The age shows with 岁 and the height with cm appended, so the texts are matched with
        // those units.
        for (String text : new String[]{"李小明", "男", "海曙区", "20岁", "175cm", "宁波大学", "会计", "13909000001", "4.5", "2次"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        GridView intentions = (GridView) view(resume, R.id.job_category_grid);
        assertEquals(1, intentions.getAdapter().getCount());
        // The one intention in filterCategories becomes the only grid cell.
        assertEquals("家教", ((TextView) intentions.getAdapter().getView(0, null, intentions).findViewById(R.id.category_name)).getText());
        // monMorning is true, so its cell uses duikongge; the afternoon cell, not set, uses
        // kongkongge.
        assertEquals(R.drawable.duikongge, shadowOf(view(resume, R.id.one_mor).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.kongkongge, shadowOf(view(resume, R.id.one_after).getBackground()).getCreatedFromResId());
    }

    @Test
    public void editMyResume() {
        // A fresh account has no applications, so the resume shows a count of zero.
        Store.Account person = loginPerson("13909000002");
        UserResumeActivity resume = open(new Intent(RuntimeEnvironment.getApplication(), UserResumeActivity.class));
        waitUntil(() -> texts(resume).contains("共工作0次"));
        view(resume, R.id.edit_user_info_btn).performClick();
        EditUserInfoActivity edit = next(resume);

        // Submit checks the name first, then the gender, then the area, each with its own toast.
        view(edit, R.id.submit_btn).performClick();
        assertEquals("请输入您的真实姓名", toast());
        ((EditText) view(edit, R.id.user_name)).setText("王芳");
        view(edit, R.id.submit_btn).performClick();
        assertEquals("请选择您的性别", toast());

        view(edit, R.id.gender_layout).performClick();
        // The gender chooser is a popup window, taken as the latest one the application showed.
        PopupWindow gender = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) gender.getContentView().findViewById(R.id.gender_list)).performItemClick(null, 1, 1);
        view(edit, R.id.submit_btn).performClick();
        assertEquals("请选择您的区域", toast());
        view(edit, R.id.age_layout).performClick();
        PopupWindow age = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // OK on the untouched picker takes the date it shows, eighteen years back.
        age.getContentView().findViewById(R.id.ok_btn).performClick();
        assertEquals("18", ((TextView) view(edit, R.id.user_age)).getText().toString());
        view(edit, R.id.age_layout).performClick();
        age = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) age.getContentView().findViewById(R.id.date_Picker)).updateDate(2000, 2, 5);
        age.getContentView().findViewById(R.id.ok_btn).performClick();

        view(edit, R.id.area_layout).performClick();
        ShadowActivity.IntentForResult areaRequest = shadowOf(edit).getNextStartedActivityForResult();
        RegionChoseActivity area = open(areaRequest.intent);
        ListView districts = (ListView) view(area, R.id.register_chose_list);
        waitUntil(() -> districts.getAdapter() != null);
        assertEquals("鄞州区", districts.getAdapter().getItem(2));
        // Item 2, 鄞州区, is kept with area id 103, as the second visit checks.
        districts.performItemClick(null, 2, 2);
        // Delivers the area pick to the edit form, as the system would when the picker returns.
        shadowOf(edit).receiveResult(areaRequest.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());

        view(edit, R.id.school_layout).performClick();
        ShadowActivity.IntentForResult schoolRequest = shadowOf(edit).getNextStartedActivityForResult();
        SchoolChooseActivity school = open(schoolRequest.intent);
        ExpandableListView schools = (ExpandableListView) view(school, R.id.school_list_view);
        waitUntil(() -> schools.getExpandableListAdapter() != null);
        ((EditText) view(school, R.id.edit_school)).setText("万里");
        schools.performItemClick(null, 1, 0);
        shadowOf(edit).receiveResult(schoolRequest.intent, shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());

        ((EditText) view(edit, R.id.user_height)).setText("165");
        ((EditText) view(edit, R.id.user_major)).setText("英语");
        view(edit, R.id.submit_btn).performClick();
        // Finishing shows the save went through; the resume, still open, has been refreshed by
        // then, as the texts checked below show.
        waitUntil(edit::isFinishing);

        JsonObject profile = person.profile;
        assertEquals("王芳", profile.get("fullName").getAsString());
        assertEquals("女", profile.get("gender").getAsString());
        assertEquals("2000-03-05", profile.get("dateOfBirth").getAsString());
        assertEquals("鄞州区", profile.get("regionName").getAsString());
        assertEquals("浙江万里学院", profile.get("schoolName").getAsString());
        assertEquals("165", profile.get("tall").getAsString());
        assertEquals("英语", profile.get("major").getAsString());
        String shown = texts(resume);
        for (String text : new String[]{"王芳", "女", "鄞州区", "浙江万里学院", "165cm", "英语"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        // A second visit keeps the area and school it doesn't change.
        view(resume, R.id.edit_user_info_btn).performClick();
        EditUserInfoActivity again = next(resume);
        ((EditText) view(again, R.id.user_major)).setText("日语");
        // Only the major is typed; the area and school ids must still come from the first save.
        view(again, R.id.submit_btn).performClick();
        waitUntil(again::isFinishing);
        assertEquals("日语", profile.get("major").getAsString());
        // 103 and 2 are the ids of the area and school picked on the first visit.
        assertEquals("103", UserProxy.getInstance().getAreaId(""));
        assertEquals("2", UserProxy.getInstance().getSchoolId(""));
    }

    @Test
    public void theSchoolPickerShowsEachSchoolOnceWhenTheServerHasANewerList() {
        loginPerson("13909000004");
        open(SchoolChooseActivity.class);
        SharedPreferences versions = RuntimeEnvironment.getApplication().getSharedPreferences("entity_update", 0);
        // The first open fills the database and records a school version above zero.
        waitUntil(() -> versions.getInt("school_update", 0) > 0
                && !CommonDao.getInstance(RuntimeEnvironment.getApplication()).getAllSchools().isEmpty());

        // The database keeps an older list: it shows at once, then the server's list replaces it.
        versions.edit().putInt("school_update", 0).commit();
        SchoolChooseActivity picker;
        // Holding the store's lock while opening lets the database list be captured before the
        // server's list replaces it.
        synchronized (server.store) {
            picker = open(SchoolChooseActivity.class);
            idleFor(100);
        }
        ExpandableListView schools = (ExpandableListView) view(picker, R.id.school_list_view);
        ExpandableListAdapter fromDatabase = schools.getExpandableListAdapter();
        // Group 1 of the stored list holds five schools.
        assertEquals(5, fromDatabase.getChildrenCount(1));
        waitUntil(() -> schools.getExpandableListAdapter() != fromDatabase);
        assertEquals(2, schools.getExpandableListAdapter().getGroupCount());
        assertEquals(3, schools.getExpandableListAdapter().getChildrenCount(0));
        // The server's list has the same sizes, two groups of three and five schools, so nothing
        // was appended to the database list.
        assertEquals(5, schools.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void changeMyAvatar() throws Exception {
        Store.Account person = loginPerson("13909000003");
        EditUserInfoActivity edit = open(new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class));
        view(edit, R.id.avatar_layout).performClick();
        // Item 0 of the avatar dialog starts a pick from the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery writes the cropped picture where it was asked to.
        File picture = new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(picture.toPath(), picture(Color.RED));
        // An empty RESULT_OK intent is enough, because the screen reads the file it asked for.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        // A non-empty photo path on the user singleton shows that the upload finished.
        waitUntil(() -> !UserProxy.getInstance().getProfilePhoto("").isEmpty());

        String path = person.profile.get("profilePhoto").getAsString();
        assertEquals(path, UserProxy.getInstance().getProfilePhoto(""));
        // The bytes the store holds under that path must equal the file written above.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.store.uploaded(path));

        // The new avatar shows on the edit screen, the resume and the 我的 tab.
        ImageView avatar = (ImageView) view(edit, R.id.user_avatar);
        // The avatar counts as shown once its drawn colour is red.
        waitUntil(() -> shownColour(avatar) == Color.RED);
        UserResumeActivity resume = open(UserResumeActivity.class);
        waitUntil(() -> shownColour((ImageView) view(resume, R.id.user_avatar)) == Color.RED);
        PersonIndexActivity index = open(PersonIndexActivity.class);
        ((FragmentTabHost) view(index, R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        waitUntil(() -> shownColour((ImageView) view(index, R.id.user_img)) == Color.RED);
    }
}
