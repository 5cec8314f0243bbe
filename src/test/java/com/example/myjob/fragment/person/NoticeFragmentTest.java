/*
 * Drives the person home screen's second tab against the server that AppTest runs. Messages are
 * seeded straight into server.store with MessageRoutes.send, the tab is opened, and the group list
 * is read back as joined view texts. The test taps each group and checks which screen starts, then
 * waits for the store to show every message of the account as read. Last, it checks that closing a
 * list screen and a "newMessage" broadcast each make the groups reload. Each later step depends on
 * the load before it, which is why it waits through waitUntil.
 */
package com.example.myjob.fragment.person;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.activity.message.SystemMessageActivity;
import com.example.myjob.activity.message.WalletMessageActivity;
import com.example.myjob.activity.message.WorkDynamicActivity;
import com.example.myjob.activity.message.WorkInviteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apiserver.MessageRoutes;
import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 消息 tab: the groups, reading one, and the broadcasts that reload them. */
public class NoticeFragmentTest extends AppTest {

    @Test
    public void groupsShowTheirUnreadAndATapReadsTheGroupAndOpensItsList() {
        Store.Account me = loginPerson("13977000011");
        // Two messages in one group, so that group's row shows the count 2 and the newer title cut
        // to its first 12 characters plus "...".
        MessageRoutes.send(server.store, me, 101, 1, "欢迎", "欢迎使用", null);
        MessageRoutes.send(server.store, me, 101, 1, "系统将于今晚十点至十二点暂停服务", "请提前安排", null);
        MessageRoutes.send(server.store, me, 104, 14, "邀请你参加工作", "", null);
        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        ((FragmentTabHost) view(index, R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        idleFor(100);
        ListView groups = (ListView) view(index, R.id.msg_list);
        // Four rows are expected although only two groups got messages: groups without unread ones
        // still show, with no count, as the next assertions show.
        waitUntil(() -> groups.getCount() == 4);
        String shown = texts(index);
        assertTrue(shown, shown.contains("2 | 系统消息 | 系统将于今晚十点至十二点... | "));
        assertTrue(shown, shown.contains("工作动态 | 资金到账 | 1 | 工作邀请 | 邀请你参加工作"));

        Class<?>[] screens = {SystemMessageActivity.class, WorkDynamicActivity.class,
                WalletMessageActivity.class, WorkInviteActivity.class};
        // Row positions 0 to 3 match the screens array in order, because msg_list is a plain
        // ListView with no header row.
        for (int i = 0; i < 4; i++) {
            groups.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        }
        // Each tap marks its group read on the server, so after all four taps no unread message of
        // this account is left.
        waitUntil(() -> server.store.rows("messages").stream()
                .noneMatch(m -> m.get("UserId").getAsInt() == me.id && !m.get("Read").getAsBoolean()));

        // A list screen reloads the groups when it closes, and so does a new message.
        Robolectric.buildActivity(SystemMessageActivity.class).setup().destroy();
        // The system group's count of 2 must go, because its messages were read during the taps.
        waitUntil(() -> !texts(index).contains("2 | 系统消息"));
        MessageRoutes.send(server.store, me, 102, 4, "你已被录用", "", null);
        // This is the same action the push receiver broadcasts when a message arrives.
        index.sendOrderedBroadcast(new Intent("newMessage"), null);
        waitUntil(() -> texts(index).contains("1 | 工作动态 | 你已被录用"));
        // The invite group's earlier count of 1 is gone, because the taps read it.
        assertFalse(texts(index).contains("1 | 工作邀请"));
    }
}
