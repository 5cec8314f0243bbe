/*
 * Tests the company home's message and setting tabs. The toolbar buttons switch the tab host,
 * whose current activity is the real tab activity kept by RealTabHost's LocalActivityManager
 * shadow. Messages are put straight into the store through CompanyRoutes.tellCompany, and the test
 * checks the list, what a tap opens, read marks and deletion against those store rows. The last
 * test logs out from the settings tab and then loses the session from the server side.
 */
package com.example.myjob.activity.companyCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.CompanyIndexActivity;
import com.example.myjob.activity.login.LoginCompanyActivity_new;
import com.example.myjob.activity.login.LoginTabActivity;
import com.example.myjob.activity.message.MsgIndex2Activity;
import com.example.myjob.common.LoginUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apiserver.CompanyRoutes;
import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company's message and setting tabs: its messages read, opened and deleted; logging out. */
public class CompanyMessagesTest extends CompanyTest {

    @Test
    public void aMessageOpensWhatItsTypeSaysAndIsReadOrDeleted() {
        Store.Account company = company("13944000031", "宁波青橙文化传播有限公司");
        JsonObject applied = job(company, "商场促销员", 2, 1);
        JsonObject reviewed = job(company, "超市理货员", 2, 1);
        JsonObject application = CompanyRoutes.tellCompany(server.store, applied, 3, "新的报名", "有人报名了商场促销员");
        // Told after the application message, the review is expected at row 0, so the list shows
        // the later message first.
        JsonObject review = CompanyRoutes.tellCompany(server.store, reviewed, 7, "审核通过", "超市理货员已通过审核");
        CompanyIndexActivity home = open(CompanyIndexActivity.class);
        view(home, R.id.toolbar_message).performClick();
        MsgIndex2Activity messages = (MsgIndex2Activity) home.getCurrentActivity();
        ListView list = (ListView) view(messages, R.id.msg_list_viewa);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("审核通过", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.msg_item_title)).getText().toString());

        // Tapping the type 3 message at row 1 opens the applicants screen for its job, with the
        // JobId as the int extra "jobId".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(ApplyJobUserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(applied.get("JobId").getAsInt(), opened.getIntExtra("jobId", 0));
        // The server's Read flag turns true only after the app reports the tap, hence the wait.
        waitUntil(() -> application.get("Read").getAsBoolean());

        // A long press on row 0 asks for confirmation in a dialog, whose R.id.next button
        // confirms.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.next).performClick();
        // The row leaves the list at once, checked without waiting, while the store's deletion is
        // awaited afterwards.
        assertEquals(1, list.getAdapter().getCount());
        waitUntil(() -> !server.store.rows("messages").contains(review));
    }

    @Test
    public void aMessageThatArrivesAfterAnEmptyListShows() {
        Store.Account company = company("13944000034", "宁波青橙文化传播有限公司");
        JsonObject job = job(company, "商场促销员", 2, 1);
        CompanyIndexActivity home = open(CompanyIndexActivity.class);
        view(home, R.id.toolbar_message).performClick();
        MsgIndex2Activity messages = (MsgIndex2Activity) home.getCurrentActivity();
        // With no messages, both the empty notice and the refresh view show.
        waitUntil(() -> view(messages, R.id.msg_noting).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(messages, R.id.msg_refresh_view).getVisibility());

        // A push tells of a new message: the tab takes it from the server.
        CompanyRoutes.tellCompany(server.store, job, 3, "新的报名", "有人报名了商场促销员");
        // The message is already in the store when the "newMessage" broadcast arrives, so the
        // tab's reload finds one row and hides the empty notice.
        messages.sendBroadcast(new Intent("newMessage"));
        ListView list = (ListView) view(messages, R.id.msg_list_viewa);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, view(messages, R.id.msg_noting).getVisibility());
    }

    @Test
    public void theSettingTabLogsTheCompanyOutAndAnEndedSessionToo() {
        Store.Account company = company("13944000032", "宁波青橙文化传播有限公司");
        CompanyIndexActivity home = open(CompanyIndexActivity.class);
        view(home, R.id.toolbar_setting).performClick();
        Activity settings = home.getCurrentActivity();
        view(settings, R.id.setting_unlogin_btn).performClick();
        LoginTabActivity tabs = next(settings);
        // The default passed is true, so a false here means the stored flag was really cleared,
        // not just never written.
        assertFalse(LoginUtil.getIsLogin(settings, true));
        // The company's token is null afterwards, so logout also ended the session on the server.
        assertNull(company.token);
        view(tabs, R.id.company_btn).performClick();
        assertTrue(next(tabs) instanceof LoginCompanyActivity_new);

        // The company logs in elsewhere: its screens here lose the session and lead to the login tab.
        company("13944000033", "宁波青橙传媒有限公司");
        // This server-side login happens after the device's own login; the manage tab opened next
        // is expected to start the login tab and clear the stored flag.
        server.store.login(server.store.account("company", "13944000033"));
        CompanyIndexActivity again = open(CompanyIndexActivity.class);
        view(again, R.id.toolbar_manage).performClick();
        assertTrue(next(again.getCurrentActivity()) instanceof LoginTabActivity);
        assertFalse(LoginUtil.getIsLogin(again, true));
    }
}
