/*
 * Tests the subscription list and its condition picker against the in-process server's store,
 * seeding city 6 with jobs of chosen district, category, term and wage. The first test pages a
 * stored filter through the pull-to-refresh list. The second saves new conditions and checks both
 * the server row and the local preference. The third checks that a choice made on cached lists
 * survives the server's reply. Jobs added by any test are recorded in a static list and removed
 * after each test, and changes to the job and filter rows are made under the store's lock.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.activity.job.JobDetailActivity;
import com.example.myjob.common.SharedPrefrenceUtil;
import com.example.myjob.model.UserProxy;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of my subscription, and the conditions that choose them. */
public class MySubscribeActivityTest extends AppTest {

    /** The jobs a test adds to 苏州, taken away after it: other tests find the city without jobs. */
    private static final List<JsonObject> added = new ArrayList<JsonObject>();

    /**
     * Removes the recorded rows by JsonObject equality, then empties the record so the next test
     * starts with none; it runs even when the test fails.
     */
    @After
    public void takeAwayAddedJobs() {
        synchronized (server.store) {
            server.store.rows("jobs").removeAll(added);
        }
        added.clear();
    }

    @Test
    public void mySubscriptionListsItsJobsPageByPage() {
        Store.Account person = signInSuzhou("13908000001");
        List<JsonObject> jobs = new ArrayList<JsonObject>();
        // Twelve matching jobs get wages 101 to 112. Each of the four jobs after them differs from
        // the filter in one field (district, category, term, or a JobStatusId of 3), so none of
        // them may show.
        for (int i = 1; i <= 12; i++) {
            jobs.add(addJob("观前街促销" + i, 601, 2, 1, 100 + i));
        }
        addJob("木渎促销", 602, 2, 1, 500);
        addJob("观前街礼仪", 601, 3, 1, 500);
        addJob("观前街周结促销", 601, 2, 2, 500);
        addJob("观前街促销已结束", 601, 2, 1, 500).addProperty("JobStatusId", 3);
        JsonObject filter = new JsonObject();
        filter.addProperty("UserId", person.id);
        filter.addProperty("CityId", 6);
        filter.addProperty("RegionIds", "601");
        filter.addProperty("JobCategories", "2");
        filter.addProperty("TermIds", "1");
        // With OrderById 2 the list comes highest wage first, as the asserts below show: 促销12
        // (wage 112) leads and 促销1 (wage 101) closes the second page.
        filter.addProperty("OrderById", 2);
        synchronized (server.store) {
            server.store.rows("searchFilters").add(filter);
        }

        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        ((FragmentTabHost) view(index, R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // Lets the tab switch settle before the subscription entry inside it is clicked.
        idleFor(100);
        view(index, R.id.my_subscribe).performClick();
        MySubscribeActivity subscribe = next(index);
        ListView list = ((PullToRefreshListView) view(subscribe, R.id.my_subscribe_list)).getRefreshableView();
        // The first page holds ten of the twelve jobs.
        waitUntil(() -> titles(list).size() == 10);
        assertFalse(texts(subscribe).contains("暂无"));
        assertEquals("观前街促销12", titles(list).get(0));

        // The last position is the pull row at the foot; clicking it asks for the next page, which
        // brings the remaining two.
        list.performItemClick(null, list.getCount() - 1, 0);
        waitUntil(() -> titles(list).size() == 12);
        assertEquals("观前街促销1", titles(list).get(11));
        list.performItemClick(null, list.getCount() - 1, 0);
        // A third request finds nothing more: the count stays at 12 and a toast says so.
        waitUntil(() -> "已加载至最后一页！".equals(toast()));
        assertEquals(12, titles(list).size());

        // Position 1 is the first job row, after the header pull row, so the detail gets the JobId
        // of jobs.get(11), the wage-112 job.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(subscribe).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(jobs.get(11).get("JobId").getAsInt(), detail.getIntExtra("jobId", -1));
    }

    @Test
    public void theConditionsIChooseAreKeptAndChooseTheList() {
        Store.Account person = signInSuzhou("13908000002");
        // These are three jobs with district 602 and category 3. Two have term 2 (wages 90 and
        // 150); the third has term 1, which the conditions chosen below must leave out.
        addJob("木渎会展礼仪", 602, 3, 2, 90);
        addJob("木渎婚礼礼仪", 602, 3, 2, 150);
        addJob("木渎日结礼仪", 602, 3, 1, 300);
        MySubscribeActivity subscribe = open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class));
        // With no subscription saved, the empty image shows, and the "暂无相关工作" text does not.
        waitUntil(() -> view(subscribe, R.id.empty_img).getVisibility() == View.VISIBLE);
        assertFalse(texts(subscribe).contains("暂无相关工作"));
        // A pull on the empty list ends when its empty answer comes.
        ListView rows = ((PullToRefreshListView) view(subscribe, R.id.my_subscribe_list)).getRefreshableView();
        rows.performItemClick(null, 0, 0);
        // Row 0 is the header pull row; its first child shows the loading text while the refresh
        // runs.
        TextView pullRow = (TextView) ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(0);
        assertEquals("正在载入...", pullRow.getText().toString());
        waitUntil(() -> "下拉刷新...".equals(pullRow.getText().toString()));

        view(subscribe, R.id.choose_subscribe).performClick();
        ShadowActivity.IntentForResult request = shadowOf(subscribe).getNextStartedActivityForResult();
        FilterSubscribeActivity filter = open(request.intent);
        GridView categories = (GridView) view(filter, R.id.Job_intentionGridview);
        GridView districts = (GridView) view(filter, R.id.Job_areaGridview);
        GridView terms = (GridView) view(filter, R.id.job_termGridview);
        // Waits for the three grids to fill from the server: ten categories, two districts and
        // four terms.
        waitUntil(() -> categories.getChildCount() == 10 && districts.getChildCount() == 2 && terms.getChildCount() == 4);
        // Completing with nothing chosen fails on the category first. With category and district
        // set it then fails on the term, which shows the checks run in that order.
        view(filter, R.id.filte_complete_btn).performClick();
        assertEquals("请选择订阅工作意向", toast());
        cell(categories, "礼仪").performClick();
        cell(districts, "吴中区").performClick();
        view(filter, R.id.filte_complete_btn).performClick();
        assertEquals("请选择订阅结算周期", toast());
        cell(terms, "周结").performClick();
        // moneybig is saved as OrderById 2, which orders the list by wage from high to low: 150
        // comes before 90.
        view(filter, R.id.moneybig).performClick();
        view(filter, R.id.filte_complete_btn).performClick();
        assertEquals(101, shadowOf(filter).getResultCode());

        shadowOf(subscribe).receiveResult(request.intent, 101, shadowOf(filter).getResultIntent());
        // The list is asked for 200 ms after the conditions are sent: the server holds them by then.
        long end = System.currentTimeMillis() + 10000;
        // Polls the store for the person's filter row for at most ten seconds, yielding the thread
        // between checks; if the row never lands, the list wait below fails instead.
        while (subscription(person) == null && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        ListView list = ((PullToRefreshListView) view(subscribe, R.id.my_subscribe_list)).getRefreshableView();
        waitUntil(() -> titles(list).equals(Arrays.asList("木渎婚礼礼仪", "木渎会展礼仪")));
        JsonObject kept = subscription(person);
        // Region 602, category 3, term 2 and order 2, each read back as a string.
        assertEquals(Arrays.asList("602", "3", "2", "2"), Arrays.asList(kept.get("RegionIds").getAsString(),
                kept.get("JobCategories").getAsString(), kept.get("TermIds").getAsString(), kept.get("OrderById").getAsString()));
        String saved = SharedPrefrenceUtil.getSharedPreferences(RuntimeEnvironment.getApplication(), "user_msg", "subscribe_city_6", "");
        // The local copy, keyed by city 6, holds the same four fields without UserId or CityId.
        assertEquals("{\"RegionIds\":\"602\",\"JobCategories\":\"3\",\"TermIds\":\"2\",\"OrderById\":2}", saved);
    }

    @Test
    public void aSavedConditionTakenBackWhileTheListsLoadStaysOut() {
        signInSuzhou("13908000003");
        // A saved condition for city 6, which the picker should show as chosen on first open.
        SharedPrefrenceUtil.setSharedPreferences(RuntimeEnvironment.getApplication(), "user_msg", "subscribe_city_6",
                "{\"CityId\":6,\"RegionIds\":\"602\",\"JobCategories\":\"3\",\"TermIds\":\"2\",\"OrderById\":2}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterSubscribeActivity.class);
        FilterSubscribeActivity before = open(intent);
        waitUntil(() -> ((GridView) view(before, R.id.job_termGridview)).getChildCount() == 4);
        // login_btn_shape is the background of a chosen cell; job_search_filte_text_bg_unselected
        // marks an unchosen one.
        assertEquals(R.drawable.login_btn_shape, background(cell((GridView) view(before, R.id.Job_areaGridview), "吴中区")));
        assertTrue(((RadioButton) view(before, R.id.moneybig)).isChecked());

        // Opened again, the lists kept from the last time show while the server has yet to answer.
        FilterSubscribeActivity filter;
        GridView districts;
        ListAdapter cached;
        // Holds the store's lock across the open and the clicks, so the clicks land on the cached
        // adapter captured here before the server's lists replace it.
        synchronized (server.store) {
            filter = open(intent);
            districts = (GridView) view(filter, R.id.Job_areaGridview);
            idleFor(100);
            cached = districts.getAdapter();
            // Deselects the saved 吴中区 and picks 姑苏区 on the cached grid.
            cell(districts, "吴中区").performClick();
            cell(districts, "姑苏区").performClick();
        }
        // A new adapter with two cells means the server's districts have arrived; the choice made
        // on the cached grid must carry over to it.
        waitUntil(() -> districts.getAdapter() != cached && districts.getChildCount() == 2);
        assertEquals(R.drawable.login_btn_shape, background(cell(districts, "姑苏区")));
        assertEquals(R.drawable.job_search_filte_text_bg_unselected, background(cell(districts, "吴中区")));
        view(filter, R.id.filte_complete_btn).performClick();
        // Only 601 is sent back, so 602 stayed out after the reload.
        assertEquals("601", shadowOf(filter).getResultIntent().getStringExtra("Regions"));
    }

    /** A person logged in and browsing 苏州 (city 6, districts 601 姑苏区 and 602 吴中区). */
    private static Store.Account signInSuzhou(String mobile) {
        // Region 6 and its name are set on the app's user singleton, which the screens read for
        // the current city.
        Store.Account person = loginPerson(mobile);
        UserProxy.getInstance().setRegionId("6");
        UserProxy.getInstance().setRegionName("苏州");
        return person;
    }

    /** An open job of 苏州, a copy of a seed job with the given district, category, term and wage. */
    private static JsonObject addJob(String title, int district, int category, int term, int wage) {
        // Copies the first stored job so that every other field a row needs is present, then
        // overrides the fields the tests filter on. The names come from the district, category and
        // term rows with the same id, so each id must exist there.
        JsonObject job = server.store.rows("jobs").get(0).deepCopy();
        job.addProperty("JobId", server.store.newId());
        job.addProperty("Title", title);
        job.addProperty("RegionId", 6);
        job.addProperty("RegionName", "苏州");
        job.addProperty("DistrictId", district);
        job.add("Region", server.store.find("districts", "RegionId", district).get("Name"));
        job.addProperty("CategoryId", category);
        job.add("CategoryName", server.store.find("categories", "CategoryId", category).get("Name"));
        job.addProperty("TermId", term);
        job.add("Term", server.store.find("terms", "TermId", term).get("Name"));
        job.addProperty("Wage", wage);
        // JobStatusId 2 marks a job the list may show; one test sets 3 on a job to keep it out.
        job.addProperty("JobStatusId", 2);
        synchronized (server.store) {
            server.store.rows("jobs").add(job);
        }
        // Recorded so that takeAwayAddedJobs removes it after the test.
        added.add(job);
        return job;
    }

    /**
     * Returns the person's first searchFilters row, or null while none is stored; it reads under
     * the lock because the server may be adding the row.
     */
    private static JsonObject subscription(Store.Account person) {
        synchronized (server.store) {
            return server.store.rows("searchFilters").stream()
                    .filter(row -> row.get("UserId").getAsInt() == person.id).findFirst().orElse(null);
        }
    }

    /** The titles of the job rows of a pull-to-refresh list, its pull rows left out. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        // Skips position 0 and the last position, the header and footer pull rows: a count of 14
        // yields the 12 job titles at positions 1 to 12.
        for (int i = 1; i < list.getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.station_name)).getText().toString());
        }
        return titles;
    }

    private static int background(View cell) {
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    private static View cell(GridView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.category_name);
            if (name.getText().toString().equals(text)) {
                // Returns the text view itself, whose background marks the cell as chosen or not.
                return name;
            }
        }
        throw new AssertionError(text + " not in the grid");
    }
}
