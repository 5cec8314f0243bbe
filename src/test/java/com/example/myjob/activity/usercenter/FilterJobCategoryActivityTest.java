/*
 * Seeds two job intentions on the person's profile and opens the resume, which must show them in
 * its grid. From the resume it opens the intention picker, swaps one choice and submits. It then
 * checks both the stored profile and the refreshed grid. checked() and names() read only the child
 * views laid out on screen, not the whole adapter, so rows below the screen's end are not seen.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My job intentions, chosen from the resume. */
public class FilterJobCategoryActivityTest extends AppTest {

    @Test
    public void theIntentionsIChooseAreKeptAndShownOnMyResume() {
        Store.Account person = loginPerson("13908000011");
        JsonArray chosen = new JsonArray();
        for (int id : new int[]{1, 10}) {
            JsonObject category = new JsonObject();
            category.addProperty("CategoryId", id);
            // Names come from the categories table, so they match what the screens display.
            category.add("Name", server.store.find("categories", "CategoryId", id).get("Name"));
            chosen.add(category);
        }
        person.profile.add("filterCategories", chosen);
        UserResumeActivity resume = open(new Intent(RuntimeEnvironment.getApplication(), UserResumeActivity.class));
        GridView grid = (GridView) view(resume, R.id.job_category_grid);
        waitUntil(() -> names(grid).equals(Arrays.asList("派单", "其他")));

        view(resume, R.id.work_attend).performClick();
        ShadowActivity.IntentForResult request = shadowOf(resume).getNextStartedActivityForResult();
        FilterJobCategoryActivity intentions = open(request.intent);
        ListView list = (ListView) view(intentions, R.id.job_category_list);
        // Only 派单 is seen checked, because the other chosen row, 其他, is not laid out.
        waitUntil(() -> checked(list).equals(Arrays.asList("派单")));
        // 其他, the last row, is below the screen's end.
        assertTrue(list.getChildCount() < list.getAdapter().getCount());
        // Unchecks row 0, 派单, and checks row 2, which is 礼仪 with CategoryId 3.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        waitUntil(() -> checked(list).equals(Arrays.asList("礼仪")));
        view(intentions, R.id.submit_btn).performClick();
        waitUntil(intentions::isFinishing);

        // 其他 stays chosen although its row was never laid out, and is stored after 礼仪.
        assertEquals("[{\"CategoryId\":3,\"Name\":\"礼仪\"},{\"CategoryId\":10,\"Name\":\"其他\"}]",
                person.profile.get("filterCategories").toString());
        // The picker's result is handed back to the resume by hand, which makes the grid reload.
        shadowOf(resume).receiveResult(request.intent, shadowOf(intentions).getResultCode(), shadowOf(intentions).getResultIntent());
        waitUntil(() -> names(grid).equals(Arrays.asList("礼仪", "其他")));
    }

    /** The names of the checked rows on the screen. */
    private static List<String> checked(ListView list) {
        List<String> names = new ArrayList<String>();
        // Loops over laid-out children only, so rows scrolled off the screen are never counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i).findViewById(R.id.category_name);
            if (box.isChecked()) {
                names.add(box.getText().toString());
            }
        }
        return names;
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.category_name)).getText().toString());
        }
        return names;
    }
}
