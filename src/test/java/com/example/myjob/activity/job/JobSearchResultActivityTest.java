/*
 * Exercises the job search result screen against the test server's jobs table. The first test
 * opens a category from the person home, sees a first page of 10 rows, taps the footer until every
 * open job of region 1 and category 1 is listed, checks the last-page toast, reloads via the
 * header and opens a detail. The second starts in region 2 on category 11 and drives the station,
 * area, filter and sort pop-ups, comparing row counts with openJobs over the same condition. The
 * third destroys the screen while its picker message is still queued. The static helpers read
 * rows, pop-ups and server counts.
 */
package com.example.myjob.activity.job;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.common.LoginUtil;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing one category: the rows, the pages, and the pop-ups that narrow the next search. */
public class JobSearchResultActivityTest extends AppTest {

    @Test
    public void aCategoryShowsItsJobsPageByPageToTheEnd() {
        loginPerson("13966000004");
        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        view(index, R.id.paidanBtn).performClick();
        JobSearchResultActivity search = next(index);
        // The screen's title is the name of the category the button opened.
        assertEquals("派单", ((TextView) view(search, R.id.top_text)).getText().toString());
        ListView list = ((PullToRefreshListView) view(search, R.id.job_search_result_list)).getRefreshableView();
        // The first load shows a page of 10 rows.
        waitUntil(() -> rows(list).size() == 10);
        assertFalse(texts(search).contains("暂无相关工作"));
        // The expected total comes from the server's data, not a fixed number, so the test follows
        // the seed data.
        long all = openJobs(job -> job.get("RegionId").getAsInt() == 1 && job.get("CategoryId").getAsInt() == 1);
        // The first row's wage text carries a per-unit suffix.
        assertTrue(rows(list).get(0).contains("元/"));

        // The last position is the pull-to-load footer; tapping it loads the next page.
        list.performItemClick(null, list.getCount() - 1, 0);
        waitUntil(() -> rows(list).size() == all);
        int toasts = ShadowToast.shownToastCount();
        // Tapping the footer again once everything is loaded shows the last-page toast exactly
        // once.
        list.performItemClick(null, list.getCount() - 1, 0);
        assertEquals("已加载至最后一页！", toast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        View end = list.getAdapter().getView(list.getCount() - 1, null, list);
        // The footer's first child goes back to its pull hint after the end is reached.
        waitUntil(() -> ((TextView) ((ViewGroup) end).getChildAt(0)).getText().toString().equals("上拉加载..."));
        assertEquals(all, rows(list).size());
        // Position 0 is the header; tapping it reloads from the first page, so the list is back to
        // 10 rows.
        list.performItemClick(null, 0, 0);
        waitUntil(() -> rows(list).size() == 10);

        // Position 1 is the first job row after the header; its intent carries a positive jobId.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getIntExtra("jobId", -1) > 0);
    }

    @Test
    public void thePopUpsNarrowTheSearchToWhatTheyShow() {
        loginPerson("13966000005");
        // The region is stored before opening, so the search reads region 2 from LoginUtil.
        LoginUtil.setRegionId(RuntimeEnvironment.getApplication(), "2");
        LoginUtil.setRegionName(RuntimeEnvironment.getApplication(), "杭州");
        Intent more = new Intent(RuntimeEnvironment.getApplication(), JobSearchResultActivity.class)
                .putExtra("categoryId", 11).putExtra("categoryName", "更多");
        JobSearchResultActivity search = open(more);
        ListView list = ((PullToRefreshListView) view(search, R.id.job_search_result_list)).getRefreshableView();
        // The station picker opens by itself after the screen starts, so it is awaited rather than
        // clicked.
        waitUntil(() -> popup(R.id.job_stations_list) != null);
        pick(R.id.job_stations_list, "全部岗位");
        assertEquals("全部岗位", ((TextView) view(search, R.id.top_text)).getText().toString());
        // With all stations picked, the expected count is every open job in region 2, of any
        // category.
        long hangzhou = openJobs(job -> job.get("RegionId").getAsInt() == 2);
        waitUntil(() -> rows(list).size() == hangzhou);

        view(search, R.id.same_city).performClick();
        // The area pop-up is used once its list holds 5 entries.
        waitUntil(() -> popup(R.id.job_search_area_list).getCount() == 5);
        pick(R.id.job_search_area_list, "滨江区");
        assertEquals("滨江区", ((TextView) view(search, R.id.same_city)).getText().toString());
        // District 204 is the one the picked area row stands for in the seed data.
        long binjiang = openJobs(job -> job.get("DistrictId").getAsInt() == 204);
        waitUntil(() -> rows(list).size() == binjiang && rows(list).stream().allMatch(row -> row.contains("滨江区")));

        view(search, R.id.filte).performClick();
        // Picking female and day term in the filter pop-up narrows the list to one row.
        popupView(R.id.gender_female).performClick();
        popupView(R.id.term_day).performClick();
        popupView(R.id.filte_complete_btn).performClick();
        waitUntil(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("会展礼仪接待"));
        view(search, R.id.filte).performClick();
        // Clearing the conditions brings back every open job of the picked district.
        popupView(R.id.clear_condition_btn).performClick();
        popupView(R.id.filte_complete_btn).performClick();
        waitUntil(() -> rows(list).size() == binjiang);

        view(search, R.id.latest_publish).performClick();
        // Each sort choice changes which job comes first.
        pick(R.id.job_latest_publish_list, "工资最高");
        waitUntil(() -> rows(list).get(0).contains("电商客服话务员"));
        view(search, R.id.latest_publish).performClick();
        pick(R.id.job_latest_publish_list, "人气优先");
        waitUntil(() -> rows(list).get(0).contains("会展礼仪接待"));

        view(search, R.id.same_city).performClick();
        // The whole-city row drops the district, so the count returns to the region total and the
        // rows span four districts.
        pick(R.id.job_search_area_list, "全城");
        waitUntil(() -> rows(list).size() == hangzhou);
        assertTrue(rows(list).stream().allMatch(row -> row.matches(".*(西湖区|上城区|拱墅区|滨江区).*")));
    }

    @Test
    public void leavingBeforeTheStationPickerOpensOpensNothing() throws InterruptedException {
        loginPerson("13966000013");
        Intent more = new Intent(RuntimeEnvironment.getApplication(), JobSearchResultActivity.class)
                .putExtra("categoryId", 11).putExtra("categoryName", "更多");
        ActivityController<JobSearchResultActivity> screen = Robolectric.buildActivity(JobSearchResultActivity.class, more).setup();
        // mHandler is read by reflection; message 1 is the delayed one that opens the station
        // picker.
        Handler picker = ReflectionHelpers.getField(screen.get(), "mHandler");
        // Polls in real time for up to 10 seconds until message 1 is queued.
        for (long end = System.currentTimeMillis() + 10000; !picker.hasMessages(1) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue(picker.hasMessages(1));
        // The screen is torn down while message 1 is still queued.
        screen.pause().stop().destroy();
        // Idling 2000 ms gives any delayed message the time to run.
        idleFor(2000);
        assertNull(popup(R.id.job_stations_list));
    }

    /** The number of open jobs on the server that hold. */
    static long openJobs(Predicate<JsonObject> condition) {
        // Status 2 counts as open; the caller's condition is applied after it.
        return server.store.rows("jobs").stream()
                .filter(job -> job.get("JobStatusId").getAsInt() == 2).filter(condition).count();
    }

    /** The texts of each job row of a pull-to-refresh list, its pull rows left out. */
    static List<String> rows(ListView list) {
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter; unwrapping leaves
        // out the header and footer rows.
        ListAdapter jobs = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < jobs.getCount(); i++) {
            View row = jobs.getView(i, null, list);
            // Station, location and wage are joined with spaces, so callers can search any of them
            // with contains.
            rows.add(((TextView) row.findViewById(R.id.station_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.location_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.wage)).getText());
        }
        return rows;
    }

    /** A list of the pop-up that shows now, or null. */
    static ListView popup(int listId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no pop-up exists or it is hidden; a showing pop-up without that list id also
        // gives null.
        return popup == null || !popup.isShowing() ? null : (ListView) popup.getContentView().findViewById(listId);
    }

    static View popupView(int id) {
        // No null check here, so it expects a pop-up to have been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Taps the row of the showing pop-up's list that reads the text. */
    static void pick(int listId, String text) {
        ListView list = popup(listId);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ArrayList<View> found = new ArrayList<View>();
            // FIND_VIEWS_WITH_TEXT matches on contained text, so the first row holding the text
            // wins.
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The row's index is passed as both position and id.
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
