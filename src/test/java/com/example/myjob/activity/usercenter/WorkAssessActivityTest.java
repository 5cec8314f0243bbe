/*
 * Seeds a logged-in person's profile and three rating lines into the test server's store, then
 * walks from the index screen's third tab into the work assessment screen. It checks the header,
 * the record list, the rules list and the questions page in that order, switching pages through
 * the tab views. The helpers work together: addLine writes one rating row under the store's lock,
 * list waits for a fragment of the wanted class to be added and takes its rating_listview,
 * fragment finds that fragment, and text reads a TextView.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.fragment.person.WorkRatingFragment;
import com.example.myjob.fragment.person.WorkRuleFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apiserver.Store;

import static org.junit.Assert.assertEquals;

/** My work assessment: its record, the rules and the questions. */
public class WorkAssessActivityTest extends AppTest {

    @Test
    public void myRecordTheRulesAndTheQuestions() {
        Store.Account person = loginPerson("13908000041");
        person.profile.addProperty("fullName", "孙丽");
        person.profile.addProperty("profilePhoto", "");
        person.profile.addProperty("rating", 3.8);
        // The type also sets the day in DateCreated, so the type 8 line is the newest and the type
        // 4 line the oldest; the record list is expected to show them newest first.
        addLine(person, 4, 0.1, "订阅岗位", "根据自己的喜好订阅岗位");
        // 4.46 is expected to show as a 4.5 star rating with its score number hidden, unlike the
        // other two lines.
        addLine(person, 7, 4.46, "天一广场传单派发", "认真负责");
        addLine(person, 8, -0.3, "万达广场传单派发", "未按时上岗");
        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        ((FragmentTabHost) view(index, R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        waitUntil(() -> texts(index).contains("孙丽 | 13908000041"));
        view(index, R.id.work_assess).performClick();
        WorkAssessActivity assess = next(index);
        // The header joins the name and the rating with a space, so 3.8 must appear as is.
        assertEquals("孙丽 3.8", text(assess.getWindow().getDecorView(), R.id.user_name) + " "
                + text(assess.getWindow().getDecorView(), R.id.rating_num));

        ListView record = list(assess, WorkRatingFragment.class);
        // The list fills only after the server answers, so the test waits until all three seeded
        // lines are in the adapter before building rows.
        waitUntil(() -> record.getAdapter().getCount() == 3);
        View broke = record.getAdapter().getView(0, null, record);
        // Row 0 is the type 8 line: a negative value keeps its own minus sign and no plus is
        // added.
        assertEquals("-0.3 万达广场传单派发 未按时上岗", text(broke, R.id.score_num) + " " + text(broke, R.id.title_text)
                + " " + text(broke, R.id.note_text));
        View rated = record.getAdapter().getView(1, null, record);
        assertEquals(View.GONE, rated.findViewById(R.id.score_num).getVisibility());
        assertEquals(4.5f, ((RatingBar) rated.findViewById(R.id.rating_bar)).getRating(), 0);
        // Row 2 is the type 4 line, whose positive value gets a leading plus sign.
        assertEquals("+0.1", text(record.getAdapter().getView(2, null, record), R.id.score_num));

        ViewPager pager = (ViewPager) view(assess, R.id.tab_pager);
        view(assess, R.id.work_rule).performClick();
        // The rules tab moves the pager to page 1, the questions tab to page 2.
        assertEquals(1, pager.getCurrentItem());
        ListView rules = list(assess, WorkRuleFragment.class);
        // The rules list is expected to hold eight fixed rows, read without waiting because they
        // come from no server reply.
        assertEquals(8, rules.getAdapter().getCount());
        View first = rules.getAdapter().getView(0, null, rules);
        assertEquals("1.基础评价 +3.0", text(first, R.id.rule_title) + " " + text(first, R.id.score_num));
        // Row 6 is the only rule row checked for a visible assess_rating view.
        assertEquals(View.VISIBLE, rules.getAdapter().getView(6, null, rules).findViewById(R.id.assess_rating).getVisibility());

        view(assess, R.id.work_question).performClick();
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> texts(assess).contains("工作评价是什么？"));
    }

    /**
     * Type 4 lines carry no company or job (ids 0 and an empty company name); every other type is
     * tied to company 1 and job 1.
     */
    private static void addLine(Store.Account person, int type, double value, String title, String note) {
        JsonObject line = new JsonObject();
        line.addProperty("EvaluateId", server.store.newId());
        line.addProperty("UserId", person.id);
        line.addProperty("CompanyId", type == 4 ? 0 : 1);
        line.addProperty("CompanyName", type == 4 ? "" : "宁波海星广告有限公司");
        // The type is one digit in every call here, so appending it gives a two-digit day.
        line.addProperty("DateCreated", "2026-12-0" + type + " 10:00:00");
        line.addProperty("JobId", type == 4 ? 0 : 1);
        line.addProperty("Title", title);
        line.addProperty("Note", note);
        line.addProperty("Value", value);
        line.addProperty("TypeId", type);
        // The add is done while holding the store's monitor, so it cannot interleave with other
        // code synchronized on the same store.
        synchronized (server.store) {
            server.store.rows("ratingLines").add(line);
        }
    }

    /**
     * Returns the first added fragment that is an instance of the given class, or fails the test
     * naming the class when none is present.
     */
    private static Fragment fragment(WorkAssessActivity assess, Class<? extends Fragment> type) {
        for (Fragment fragment : assess.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static ListView list(WorkAssessActivity assess, Class<? extends Fragment> type) {
        // getFragments can be null before any fragment is added, hence the null check; waiting
        // here means fragment() below will not throw.
        waitUntil(() -> assess.getSupportFragmentManager().getFragments() != null
                && assess.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // Both the record and the rules fragments are read through the same list id,
        // rating_listview.
        return (ListView) fragment(assess, type).getView().findViewById(R.id.rating_listview);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
