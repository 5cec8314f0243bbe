/*
 * Fills the message store through MessageRoutes.send and checks four message screens. System
 * messages load newest first, one page at a time. Work dynamics lead to the application tabs or to
 * a complaint. Wallet messages open the wallet, and invitations open their job. Each screen's list
 * is the refreshable ListView inside the view with id system_list. Its count includes two
 * positions that are not messages: position 0, and the last position, whose click loads more.
 */
package com.example.myjob.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.job.JobDetailActivity;
import com.example.myjob.activity.usercenter.MyJobListActivity;
import com.example.myjob.activity.usercenter.UserWalletActivity;
import com.example.myjob.model.SystemMessageModel;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apiserver.MessageRoutes;
import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four message lists of the 消息 tab's groups, and the complaint a work dynamic leads to. */
public class MessageListsTest extends AppTest {

    @Test
    public void systemMessagesComeNewestFirstAPageAtATime() {
        Store.Account me = loginPerson("13977000021");
        // Twelve messages, two more than one page holds.
        for (int i = 1; i <= 12; i++) {
            MessageRoutes.send(server.store, me, 101, 1, "通知" + i, "内容" + i, null);
        }
        SystemMessageActivity screen = open(SystemMessageActivity.class);
        ListView list = list(screen);
        // The first page gives 10 messages plus the two extra positions.
        waitUntil(() -> list.getCount() == 10 + 2);
        // Clicking the last position loads the next page, bringing in the remaining 2.
        list.performItemClick(null, list.getCount() - 1, 0);
        waitUntil(() -> list.getCount() == 12 + 2);
        for (int i = 1; i <= 12; i++) {
            // Position i holds 通知(13 - i): position 1 is 通知12, the newest, and position 12 is 通知1.
            assertEquals("通知" + (13 - i), ((SystemMessageModel) list.getItemAtPosition(i)).getTitle());
        }

        list.performItemClick(null, 1, 0);
        // Position 1 is the newest message, 通知12, whose detail screen must show its title and
        // content.
        Activity detail = next(screen);
        assertTrue(detail instanceof SystemMessageDetailActivity);
        assertTrue(texts(detail).contains("通知12 | "));
        assertTrue(texts(detail).contains("内容12"));
    }

    @Test
    public void pullingUpAnEmptyListLoadsWhatHasComeSince() {
        Store.Account me = loginPerson("13977000022");
        SystemMessageActivity screen = open(SystemMessageActivity.class);
        // Waits for the first, empty load to finish so that the message sent next arrives after
        // it.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        MessageRoutes.send(server.store, me, 101, 1, "新通知", "内容", null);
        ListView list = list(screen);
        // Clicking the last position on an empty list must fetch what has been sent since.
        list.performItemClick(null, list.getCount() - 1, 0);
        waitUntil(() -> list.getCount() == 1 + 2);
    }

    @Test
    public void workDynamicsGoWhereTheirTypeSays() {
        Store.Account me = loginPerson("13977000023");
        JsonObject job = job();
        // All four messages carry job 77 of company 66, which the complaint below must take over.
        MessageRoutes.send(server.store, me, 102, 4, "录用", "你已被录用", job);
        MessageRoutes.send(server.store, me, 102, 9, "申请", "申请已提交", job);
        MessageRoutes.send(server.store, me, 102, 10, "结束", "工作已结束", job);
        // send returns the stored row, so Note can be added to it afterwards.
        MessageRoutes.send(server.store, me, 102, 15, "签到", "今日缺勤", job).addProperty("Note", "未按时签到");
        WorkDynamicActivity screen = open(WorkDynamicActivity.class);
        ListView list = list(screen);
        waitUntil(() -> list.getCount() == 4 + 2);
        assertTrue(texts(screen).contains("签到记录 | 超市促销 | 今日缺勤 | 原因： | 未按时签到 | 投诉"));

        // Rows 2, 3 and 4 hold the 结束, 申请 and 录用 messages; they must open the application list at
        // tabs c, b and a, passed as the defTab extra.
        int[] tabs = {R.id.tab_rb_c, R.id.tab_rb_b, R.id.tab_rb_a};
        for (int i = 0; i < 3; i++) {
            list.performItemClick(null, 2 + i, 0);
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(MyJobListActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(tabs[i], started.getIntExtra("defTab", 0));
        }

        // Row 1, the newest message (the absence), opens the complaint screen through its 投诉 link.
        list.performItemClick(null, 1, 0);
        UserComplainActivity complain = next(screen);
        ((EditText) view(complain, R.id.complain_content)).setText("克扣工资");
        view(complain, R.id.submit_btn).performClick();
        waitUntil(complain::isFinishing);
        assertEquals("投诉成功", toast());
        JsonObject complaint = server.store.rows("companyComplaints").stream()
                .filter(c -> c.get("UserId").getAsInt() == me.id).findFirst().get();
        assertEquals(77, complaint.get("JobId").getAsInt());
        assertEquals(66, complaint.get("CompanyId").getAsInt());
        // With typed text and no chosen reason, ReasonId is 0 and the text is stored as Reason.
        assertEquals(0, complaint.get("ReasonId").getAsInt());
        assertEquals("克扣工资", complaint.get("Reason").getAsString());
    }

    @Test
    public void walletMessagesShowTheAmountAndOpenTheWallet() {
        Store.Account me = loginPerson("13977000024");
        // The Amount added to the stored row is shown as ￥150.
        MessageRoutes.send(server.store, me, 103, 2, "工资", "工资已到账", job()).addProperty("Amount", 150);
        WalletMessageActivity screen = open(WalletMessageActivity.class);
        ListView list = list(screen);
        waitUntil(() -> list.getCount() == 1 + 2);
        assertTrue(texts(screen).contains("工资到账 | ￥150 | 工资已到账 | 来自岗位： | 超市促销"));
        list.performItemClick(null, 1, 0);
        assertEquals(UserWalletActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invitationsOpenTheirJob() {
        Store.Account me = loginPerson("13977000025");
        MessageRoutes.send(server.store, me, 104, 14, "邀请", "", job());
        WorkInviteActivity screen = open(WorkInviteActivity.class);
        ListView list = list(screen);
        waitUntil(() -> list.getCount() == 1 + 2);
        assertTrue(texts(screen).contains("工作邀请 | 超市促销 | 岗位类别： | 促销 | 邀请方： | 宁波某超市"));
        list.performItemClick(null, 1, 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), started.getComponent().getClassName());
        // The job id comes from the invitation's job object.
        assertEquals(77, started.getIntExtra("jobId", 0));
    }

    private static ListView list(Activity screen) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) view(screen, R.id.system_list))
                .getRefreshableView();
    }

    /** A job as rows("jobs") holds it, with the fields a message takes from it. */
    private static JsonObject job() {
        JsonObject job = new JsonObject();
        job.addProperty("JobId", 77);
        job.addProperty("Title", "超市促销");
        job.addProperty("CategoryName", "促销");
        job.addProperty("CompanyId", 66);
        job.addProperty("CompanyName", "宁波某超市");
        return job;
    }
}
