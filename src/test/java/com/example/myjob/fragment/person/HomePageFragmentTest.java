/*
 * Drives the home tab of the person index screen against the test server: the recommended job list
 * and the banner pager are checked for the default city's content, then each banner, category
 * button and the search button is tapped and the intent it starts is read back through the
 * activity's shadow. A second test goes through the city picker twice, via chooseCity, and checks
 * that the chosen city is shown and stored and that the job list refills or is replaced by the
 * empty view. The text helper flattens a row's visible views into one string for matching.
 */
package com.example.myjob.fragment.person;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.activity.job.JobDetailActivity;
import com.example.myjob.activity.job.JobIndexBannerActivity;
import com.example.myjob.activity.job.JobSearchResultActivity;
import com.example.myjob.activity.job.JobSearchViewResultActivity;
import com.example.myjob.location.RootRegionActivity;
import com.example.myjob.model.UserProxy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 首页 tab: recommended jobs and banners of the city, the ways into the search screens, the city. */
public class HomePageFragmentTest extends AppTest {

    @Test
    public void showsTheCitysJobsAndBannersAndOpensTheirScreens() {
        loginPerson("13966000001");
        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        ListView jobs = (ListView) view(index, R.id.recommend_job_list);
        waitUntil(() -> jobs.getCount() > 0);
        // Exactly ten recommended jobs are expected, and every row must name a district of 宁波.
        assertEquals(10, jobs.getCount());
        for (int i = 0; i < jobs.getCount(); i++) {
            // The row's text is the failure message, so a mismatch shows what the row held.
            assertTrue(row(jobs, i), row(jobs, i).matches(".*(海曙区|江北区|鄞州区|北仑区|镇海区).*"));
        }
        jobs.performItemClick(null, 0, 0);
        Intent detail = shadowOf(index).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's job id is passed as the jobId extra; -1 is returned only if the extra is
        // missing.
        assertTrue(detail.getIntExtra("jobId", -1) > 0);

        // 宁波's banners: an image page (type 1), a job (type 3) and a link (type 2), every page tappable.
        ViewPager banners = (ViewPager) view(index, R.id.vp);
        // The adapter holds three pages, but only the pages the pager has attached are children,
        // so the loop below taps whichever are present, at least two.
        waitUntil(() -> banners.getAdapter().getCount() == 3 && banners.getChildCount() >= 2);
        List<String> opened = new ArrayList<String>();
        Intent bannerPage = null;
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent started = shadowOf(index).getNextStartedActivity();
            // An intent with no component is recorded by its data string, one with a component by
            // its short class name and extras.
            opened.add(started.getComponent() == null ? started.getDataString()
                    : started.getComponent().getShortClassName() + " " + started.getExtras());
            // Keeps the last started intent that carries a link extra, to open that banner page
            // further down.
            bannerPage = started.hasExtra("link") ? started : bannerPage;
        }
        assertTrue(opened.toString(), opened.contains(".activity.job.JobIndexBannerActivity Bundle[{link=images/banner/winter_detail.png}]"));
        assertTrue(opened.toString(), opened.contains(".activity.job.JobDetailActivity Bundle[{jobId=1}]"));
        // Each banner shows its picture from the server (winter.png blue, job1.png red), and so does
        // the banner page (winter_detail.png purple).
        List<Integer> colours = new ArrayList<Integer>();
        waitUntil(() -> {
            // The list is cleared on every pass so each check sees only the colours shown right
            // now.
            colours.clear();
            for (int i = 0; i < banners.getChildCount(); i++) {
                colours.add(shownColour((ImageView) banners.getChildAt(i)));
            }
            // Both a blue and a red picture must be shown before the wait ends.
            return colours.contains(0xFF1E88E5) && colours.contains(0xFFE53935);
        });
        JobIndexBannerActivity page = open(bannerPage);
        waitUntil(() -> shownColour((ImageView) view(page, R.id.index_banner_imager_view_iv)) == 0xFF8E24AA);

        view(index, R.id.paidanBtn).performClick();
        Intent category = shadowOf(index).getNextStartedActivity();
        assertEquals(JobSearchResultActivity.class.getName(), category.getComponent().getClassName());
        // The 派单 button starts the search results for category 1 with the category's name.
        assertEquals(1, category.getIntExtra("categoryId", 0));
        assertEquals("派单", category.getStringExtra("categoryName"));
        view(index, R.id.moreBtn).performClick();
        // The more button starts the same kind of search with category 11.
        assertEquals(11, shadowOf(index).getNextStartedActivity().getIntExtra("categoryId", 0));
        view(index, R.id.searchViewBtn).performClick();
        assertEquals(JobSearchViewResultActivity.class.getName(),
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChosenCityIsKeptAndItsJobsShowOrTheEmptyView() {
        loginPerson("13966000002");
        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        ListView jobs = (ListView) view(index, R.id.recommend_job_list);
        waitUntil(() -> jobs.getCount() > 0);

        chooseCity(index, "浙江", "杭州");
        assertEquals("杭州", ((TextView) view(index, R.id.region_name)).getText().toString());
        // The chosen city's region id, 2 for 杭州, is kept in UserProxy.
        assertEquals("2", UserProxy.getInstance().getRegionId(""));
        waitUntil(() -> row(jobs, 0).matches(".*(西湖区|上城区|拱墅区|滨江区).*"));
        // Once rows come back, the empty view is hidden.
        assertEquals(View.GONE, view(index, R.id.empty_view).getVisibility());

        chooseCity(index, "江苏", "苏州");
        assertEquals("苏州", ((TextView) view(index, R.id.region_name)).getText().toString());
        // 苏州 has no jobs in the test data, so the list empties and the empty view is shown.
        waitUntil(() -> jobs.getCount() == 0);
        assertEquals(View.VISIBLE, view(index, R.id.empty_view).getVisibility());
    }

    /** 首页 → the city label → the city picker → a city of a province, and back. */
    private static void chooseCity(PersonIndexActivity index, String province, String city) {
        // The city label starts the picker for a result, which is taken from the shadow and opened
        // by hand.
        view(index, R.id.region_name).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(index).getNextStartedActivityForResult();
        RootRegionActivity picker = open(pick.intent);
        ListView provinces = (ListView) view(picker, R.id.list_view_region);
        // Three provinces must be listed and the current-city label must read 定位失败 before any
        // choice is made.
        waitUntil(() -> provinces.getCount() == 3
                && "定位失败".equals(((TextView) view(picker, R.id.txt_current_city)).getText().toString()));
        for (int i = 0; i < provinces.getCount(); i++) {
            // Each province row is built fresh from the adapter, and its grid of cities is
            // searched for the wanted city.
            View row = provinces.getAdapter().getView(i, null, provinces);
            if (((TextView) row.findViewById(R.id.province_name)).getText().toString().equals(province)) {
                GridView cities = (GridView) row.findViewById(R.id.region_grid);
                for (int j = 0; j < cities.getCount(); j++) {
                    if (text(cities.getAdapter().getView(j, null, cities)).contains(city)) {
                        // Every city cell whose text contains the name is clicked, not just the
                        // first one.
                        cities.performItemClick(null, j, j);
                    }
                }
            }
        }
        // A click is expected to finish the picker with RESULT_OK.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is handed back to the index by hand, with an empty Intent as its data.
        shadowOf(index).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
    }

    /** The texts of a list's row, as its adapter shows it. */
    static String row(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list));
    }

    /**
     * Walks the view tree depth first: a view that is GONE or INVISIBLE adds nothing, a TextView
     * adds its text followed by " | ", and a group adds its children in order. A row with a
     * visible "A" and a hidden "B" gives "A | ".
     */
    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
