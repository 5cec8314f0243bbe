/*
 * Searches jobs by a word with the screen's SearchView and checks the rows of its pull-to-refresh
 * list and the no-result view. The first test reaches the screen from the person home; the second
 * opens it directly. rows, openJobs and pick come from JobSearchResultActivityTest. openJobs
 * counts the matching jobs in the store, which gives how many rows a fully paged list must reach.
 */
package com.example.myjob.activity.job;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.example.myjob.activity.job.JobSearchResultActivityTest.openJobs;
import static com.example.myjob.activity.job.JobSearchResultActivityTest.pick;
import static com.example.myjob.activity.job.JobSearchResultActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching by a word of the title. */
public class JobSearchViewResultActivityTest extends AppTest {

    @Test
    public void aWordFindsTheCitysJobsWithItInTheTitleOrTheNoResultView() {
        loginPerson("13966000006");
        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        view(index, R.id.searchViewBtn).performClick();
        JobSearchViewResultActivity search = next(index);
        ListView list = ((PullToRefreshListView) view(search, R.id.job_search_result_list)).getRefreshableView();
        SearchView words = (SearchView) view(search, R.id.job_search_view);

        // Passing true submits the query at once, as pressing search would.
        words.setQuery("家教", true);
        waitUntil(() -> rows(list).size() == 2);
        // The rows are given as the assertion message, so a failure shows what the list held.
        assertTrue(rows(list).toString(), rows(list).get(0).startsWith("初中数学家教 鄞州区 80元/时"));
        assertTrue(rows(list).toString(), rows(list).get(1).startsWith("小学英语家教 海曙区"));
        assertEquals(View.GONE, view(search, R.id.no_result_view).getVisibility());

        words.setQuery("潜水教练", true);
        // An unknown word turns the no-result view visible; the list must also be empty.
        waitUntil(() -> view(search, R.id.no_result_view).getVisibility() == View.VISIBLE);
        assertTrue(rows(list).isEmpty());
    }

    @Test
    public void aNewWordOrOrderStartsAgainAtPageOneAndSortsAsItsRowSays() {
        loginPerson("13966000007");
        JobSearchViewResultActivity search = open(JobSearchViewResultActivity.class);
        ListView list = ((PullToRefreshListView) view(search, R.id.job_search_result_list)).getRefreshableView();
        SearchView words = (SearchView) view(search, R.id.job_search_view);
        words.setQuery("单", true);
        // The first page shows 10 rows, fewer than all matches.
        waitUntil(() -> rows(list).size() == 10);
        // Only region 1's jobs are counted, matching the city the search is limited to.
        long all = openJobs(job -> job.get("RegionId").getAsInt() == 1 && job.get("Title").getAsString().contains("单"));
        // Clicking the last position, the load-more row, fetches further pages until the count
        // reaches all.
        list.performItemClick(null, list.getCount() - 1, 0);
        waitUntil(() -> rows(list).size() == all);

        // A new word restarts at page one, so the list shrinks to paidan rows instead of adding to
        // them.
        words.setQuery("派单", true);
        long paidan = openJobs(job -> job.get("RegionId").getAsInt() == 1 && job.get("Title").getAsString().contains("派单"));
        waitUntil(() -> rows(list).size() == paidan);
        view(search, R.id.latest_publish).performClick();
        // Sorting by highest wage must put 车展宣传派单 first and 高校迎新派单 second.
        pick(R.id.job_latest_publish_list, "工资最高");
        waitUntil(() -> rows(list).get(0).startsWith("车展宣传派单"));
        assertTrue(rows(list).get(1).startsWith("高校迎新派单"));
    }
}
