/*
 * Checks that the launcher AppStartActivity routes by the stored login state. With no login it
 * waits, shows a toast and opens the login tab, whose two buttons lead to the person and company
 * login screens. A stored person login reaches the person home with a default city, and a stored
 * company login reaches the company home.
 */
package com.example.myjob.activity;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.login.LoginCompanyActivity_new;
import com.example.myjob.activity.login.LoginPersonActivity_new;
import com.example.myjob.activity.login.LoginTabActivity;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.model.UserProxy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher routes by the stored login state. */
public class AppStartTest extends AppTest {

    @Test
    public void withoutLoginTheLoginTabOpensAfterTwoSeconds() {
        AppStartActivity start = open(AppStartActivity.class);
        // At 1900 ms nothing has started yet; 200 more ms passes the mark, so the handover falls
        // between 1900 and 2100 ms after opening.
        idleFor(1900);
        assertNull(shadowOf(start).getNextStartedActivity());
        idleFor(200);
        assertEquals("需要重新登录", toast());
        LoginTabActivity tab = next(start);
        // The launcher finishes itself once it hands over to the login tab.
        assertTrue(start.isFinishing());

        view(tab, R.id.person_btn).performClick();
        Activity person = next(tab);
        assertTrue(person instanceof LoginPersonActivity_new);
        // Both buttons are tapped on the same tab screen, and each next call takes only the screen
        // started by the latest tap.
        view(tab, R.id.company_btn).performClick();
        Activity company = next(tab);
        assertTrue(company instanceof LoginCompanyActivity_new);
    }

    @Test
    public void aLoggedInPersonGetsTheDefaultCityAndTheMainScreen() {
        // The flag is set before the launcher opens, because the launcher reads it as it starts.
        LoginUtil.setIsLogin(RuntimeEnvironment.getApplication(), true);
        AppStartActivity start = open(AppStartActivity.class);
        PersonIndexActivity index = next(start);
        // With no city chosen, the region falls back to id "1", named 宁波; the "" passed in is only
        // the fallback for a missing value.
        assertEquals("1", UserProxy.getInstance().getRegionId(""));
        assertEquals("宁波", UserProxy.getInstance().getRegionName(""));
        FragmentTabHost tabs = (FragmentTabHost) view(index, R.id.tabhost);
        // The person home's FragmentTabHost carries three tabs.
        assertEquals(3, tabs.getTabWidget().getTabCount());
    }

    @Test
    public void aStoredCompanyLoginStartsOnTheCompanyHome() {
        loginCompany("13950000011");
        AppStartActivity start = open(AppStartActivity.class);
        assertTrue(next(start) instanceof CompanyIndexActivity);
    }
}
