/*
 * Walks the settings screens against the fake server. The password change is taken through its
 * validation toasts, and afterwards login must refuse the old password and accept the new one. The
 * other tests cover sending feedback, toggling the message alert switches, and logging out. type()
 * fills the three password fields and presses the header's right button, which also submits on the
 * feedback screen.
 */
package com.example.myjob.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.activity.login.LoginPersonActivity_new;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.model.UserProxy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens: password, feedback, message alerts, log out. */
public class SettingsTest extends AppTest {

    @Test
    public void changingThePasswordChecksItAndTheNewOneLogsIn() {
        Store.Account me = loginPerson("13977000031");
        String oldToken = me.token;
        SettingIndexActivity settings = open(SettingIndexActivity.class);
        view(settings, R.id.setting_rel_pwd_update).performClick();
        PwdUpdateActivity screen = next(settings);
        // Each attempt is old password, new password, repeat and the toast expected; each breaks
        // one rule, so one specific message must appear.
        String[][] tries = {
                {"123", "newpass1", "newpass1", "旧密码格式错误"},
                {"123456", "new pass", "new pass", "新密码格式错误"},
                {"123456", "newpass1", "newpass2", "两次输入密码不一致"},
                {"654321", "newpass1", "newpass1", "原密码错误"}};
        for (String[] attempt : tries) {
            type(screen, attempt);
            // Each toast is polled for, since the last one depends on the server's answer.
            waitUntil(() -> attempt[3].equals(toast()));
        }
        // None of the failed attempts changed the stored password.
        assertEquals("123456", me.password);

        type(screen, new String[]{"123456", "newpass1", "newpass1"});
        waitUntil(screen::isFinishing);
        assertEquals("修改密码成功", toast());
        assertEquals("newpass1", me.password);
        // A successful change issues a new token, which the client must now hold.
        assertEquals(me.token, UserProxy.getInstance().getToken(""));
        assertFalse(me.token.equals(oldToken));

        LoginPersonActivity_new login = open(LoginPersonActivity_new.class);
        ((EditText) view(login, R.id.login_pwd)).setText("123456");
        view(login, R.id.login_sub).performClick();
        // Waits until a toast other than the success one shows for the refused login; after it, no
        // screen may have been started.
        waitUntil(() -> !"修改密码成功".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        ((EditText) view(login, R.id.login_pwd)).setText("newpass1");
        view(login, R.id.login_sub).performClick();
        assertTrue(next(login) instanceof PersonIndexActivity);
    }

    private static void type(PwdUpdateActivity screen, String[] passwords) {
        ((EditText) view(screen, R.id.update_pwd_oldpwd)).setText(passwords[0]);
        ((EditText) view(screen, R.id.update_pwd_newpwd)).setText(passwords[1]);
        ((EditText) view(screen, R.id.update_pwd_newpwd2)).setText(passwords[2]);
        // passwords needs at least three entries; a fourth, the expected toast, is ignored here.
        view(screen, R.id.head_r_tv).performClick();
    }

    @Test
    public void feedbackWithASpaceIsSent() {
        Store.Account me = loginPerson("13977000032");
        SettingIndexActivity settings = open(SettingIndexActivity.class);
        view(settings, R.id.setting_rel_tousu).performClick();
        SettingTousuActivity screen = next(settings);
        EditText content = (EditText) view(screen, R.id.setting_edit_content);
        // A text of spaces only is refused like an empty one.
        content.setText("  ");
        view(screen, R.id.head_r_tv).performClick();
        assertEquals("内容请输入1", toast());
        // The feedback text itself contains a space, which must be kept and stored as typed.
        content.setText("很好用 希望多些兼职");
        assertTrue(texts(screen).contains("130"));
        view(screen, R.id.head_r_tv).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("产品经理认真查看中", toast());
        assertTrue(server.store.rows("feedback").stream().anyMatch(f -> f.get("UserId").getAsInt() == me.id
                && f.get("Description").getAsString().equals("很好用 希望多些兼职")));
    }

    @Test
    public void alertSwitchesAreStoredHereAndOnTheServer() {
        Store.Account me = loginPerson("13977000033");
        SettingIndexActivity settings = open(SettingIndexActivity.class);
        view(settings, R.id.setting_rel_message).performClick();
        SettingMessageActivity screen = next(settings);
        // Both keys must be on the server profile before toggling, since the checks below read
        // them.
        waitUntil(() -> me.profile.has("voiceAlert") && me.profile.has("vibrate"));
        view(screen, R.id.setting_msg_sound).performClick();
        waitUntil(() -> !me.profile.get("voiceAlert").getAsBoolean());
        assertTrue(me.profile.get("vibrate").getAsBoolean());
        SharedPreferences prefs = screen.getSharedPreferences("user_msg", 0);
        // The local copies live in the user_msg preferences; each default is the opposite of the
        // expected value, so a missing key fails.
        assertFalse(prefs.getBoolean("voiceAlert", true));
        assertTrue(prefs.getBoolean("vibrate", false));
        view(screen, R.id.setting_msg_shock).performClick();
        waitUntil(() -> !me.profile.get("vibrate").getAsBoolean());
        assertFalse(prefs.getBoolean("vibrate", true));
    }

    @Test
    public void loggingOutEndsTheSessionAndShowsTheLogin() {
        Store.Account me = loginPerson("13977000034");
        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        ((FragmentTabHost) view(index, R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        idleFor(100);
        view(index, R.id.me_setting_btn).performClick();
        SettingIndexActivity settings = next(index);
        view(settings, R.id.setting_unlogin_btn).performClick();
        Activity login = next(settings);
        assertTrue(login instanceof LoginPersonActivity_new);
        assertEquals("退出登录成功", toast());
        assertFalse(LoginUtil.getIsLogin(settings, true));
        // Logging out also clears the account's token on the server.
        assertNull(me.token);
    }
}
