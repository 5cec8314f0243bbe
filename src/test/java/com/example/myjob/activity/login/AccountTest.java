/*
 * Covers login, registration and password reset for both person and company accounts, each against
 * accounts seeded in the test server's store. loginScreen opens the launcher, idles past its delay
 * to the login tab and presses the person or company button. waitForToast and started poll because
 * server replies arrive later on the main looper. Checks the client makes itself are asserted
 * right after the click, while server refusals are awaited. A wrong SMS code is whichever of two
 * fixed values differs from the stored one. The last test makes the device's token stale and
 * checks that both reply paths send the user back to login.
 */
package com.example.myjob.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.AppStartActivity;
import com.example.myjob.activity.CompanyIndexActivity;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.activity.presenter.LoginPersonPresenter;
import com.example.myjob.activity.usercenter.UserResumeActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.db.CommonDao;
import com.example.myjob.model.UserProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ConnectException;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: log in, register and reset the password, as a person and as a company. */
public class AccountTest extends AppTest {

    /** The launcher, after 2 s the login tab, then its person or company button. */
    private static <T extends Activity> T loginScreen(int button) {
        AppStartActivity start = open(AppStartActivity.class);
        // 2100 ms is just past the launcher's 2 s delay before it opens the login tab.
        idleFor(2100);
        LoginTabActivity tab = next(start);
        view(tab, button).performClick();
        // The started activity is cast to whatever type the caller assigns it to.
        return next(tab);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        view(activity, id).performClick();
    }

    /** Waits for the toast with the text (a server's answer arrives on the main looper). */
    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** The help popup's row "找回密码". */
    private static void findPasswordRow(Activity login) {
        click(login, R.id.login_finPwd);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 0 of this pop-up's list is the find-password row; the click goes to the row view
        // itself.
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.job_search_gender_list);
        rows.getAdapter().getView(0, null, rows).performClick();
    }

    private static Intent started(Activity from) {
        Intent[] intent = new Intent[1];
        // The assignment in the condition keeps the intent found; each poll takes one intent off
        // the queue.
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void aPersonLogsIn() {
        Store.Account account = server.store.addAccount("user", "13950000001", "secret1");
        // A company used this device before.
        LoginUtil.setIsUser(RuntimeEnvironment.getApplication(), false);
        LoginPersonActivity_new login = loginScreen(R.id.person_btn);
        // The region check on opening: the server's version is newer, so its regions fill SQLite.
        waitUntil(() -> !CommonDao.getInstance(login).getAllRegions().isEmpty());
        // A saved region version above the default 0 shows the update was recorded.
        assertTrue(LoginUtil.getRegionUpdate(login, 0) > 0);

        // Ten digits are refused by the screen itself, so the toast is read without waiting.
        type(login, R.id.loginname, "1395000000");
        type(login, R.id.login_pwd, "secret1");
        click(login, R.id.login_sub);
        assertEquals("请核对手机号", toast());
        type(login, R.id.loginname, "13950000001");
        type(login, R.id.login_pwd, "secret2");
        click(login, R.id.login_sub);
        waitForToast("密码错误");
        // A refused password leaves the account with no token on the server.
        assertNull(account.token);
        assertFalse(login.isFinishing());

        type(login, R.id.login_pwd, "secret1");
        click(login, R.id.login_sub);
        assertTrue(next(login) instanceof PersonIndexActivity);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertTrue(LoginUtil.getIsLogin(login, false));
        assertTrue(LoginUtil.getIsUser(login, false));
        // The token the app holds is the one the server issued for this account.
        assertEquals(account.token, UserProxy.getInstance().getToken(""));
        assertEquals(account.id, LoginUtil.getUserId(login, 0));
    }

    @Test
    public void aLoginThatGetsNoAnswerSaysSo() {
        LoginPersonActivity_new login = open(LoginPersonActivity_new.class);
        // The presenter is built directly and handed a ConnectException, which stands for a
        // request that got no answer.
        new LoginPersonPresenter(login, CommonDao.getInstance(login), new StuinViewLoader(login), login, login)
                .onFailed(new ConnectException("Connection refused"), "Connection refused");
        assertEquals("网络异常,请检查您的网络", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aPersonRegistersInThreeSteps() {
        // Seeding this number makes the register step's duplicate check fail for it.
        server.store.addAccount("user", "13950000002", "secret1");
        LoginPersonActivity_new login = loginScreen(R.id.person_btn);
        click(login, R.id.login_toregister);
        RegisterUserActivityStep1 step1 = next(login);
        click(step1, R.id.agreement_btn);
        UserXyActivity agreement = next(step1);
        assertTrue(texts(agreement).contains("用户使用协议"));
        assertTrue(texts(agreement).contains("一、账号注册"));

        type(step1, R.id.phone_number, "1395000000");
        // A ten-digit number leaves the submit button not clickable.
        assertFalse(view(step1, R.id.submit_btn).isClickable());
        type(step1, R.id.phone_number, "13950000002");
        click(step1, R.id.submit_btn);
        // Without the agreement ticked, submit is refused by the screen before any request.
        assertEquals("请阅读并同意《用户协议》", toast());
        click(step1, R.id.agreement_check);
        click(step1, R.id.submit_btn);
        // The server refuses the number that is already registered.
        waitForToast("手机号码已被注册");
        type(step1, R.id.phone_number, "13950000003");
        click(step1, R.id.submit_btn);
        RegisterUserActivityStep2 step2 = next(step1);
        assertTrue(texts(step2).contains("13950000003"));

        String code = server.store.smsCodes.get("13950000003");
        // Typing 111111 when the code is 000000, and 000000 otherwise, always gives a wrong code.
        type(step2, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        click(step2, R.id.submit_btn);
        waitForToast("验证码错误");
        type(step2, R.id.verification_code, code);
        click(step2, R.id.submit_btn);
        RegisterUserActivityStep3 step3 = next(step2);

        type(step3, R.id.password_edit, "secret3");
        click(step3, R.id.submit_btn);
        assertTrue(next(step3) instanceof PersonIndexActivity);
        assertEquals("注册成功", toast());
        Store.Account account = server.store.account("user", "13950000003");
        // The account is created on the server with the password typed in step 3.
        assertEquals("secret3", account.password);
        assertEquals(account.token, UserProxy.getInstance().getToken(""));
        assertTrue(LoginUtil.getIsLogin(step3, false));
        assertTrue(LoginUtil.getIsUser(step3, false));
    }

    @Test
    public void aPersonResetsThePasswordInThreeSteps() {
        Store.Account account = server.store.addAccount("user", "13950000004", "secret1");
        LoginPersonActivity_new login = loginScreen(R.id.person_btn);
        findPasswordRow(login);
        FindPasswordActivityStep1 step1 = next(login);
        type(step1, R.id.phone_number, "13950000005");
        click(step1, R.id.submit_btn);
        // A number with no account is refused by the server.
        waitForToast("该手机号未注册");
        type(step1, R.id.phone_number, "13950000004");
        click(step1, R.id.submit_btn);
        FindPasswordActivityStep2 step2 = next(step1);

        String code = server.store.smsCodes.get("13950000004");
        type(step2, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        click(step2, R.id.submit_btn);
        waitForToast("验证码错误");
        type(step2, R.id.verification_code, code);
        click(step2, R.id.submit_btn);
        FindPasswordActivityStep3 step3 = next(step2);
        type(step3, R.id.password_edit, "secret4");
        click(step3, R.id.submit_btn);
        // A finished reset opens a fresh person login screen.
        LoginPersonActivity_new again = next(step3);
        assertEquals("secret4", account.password);

        type(again, R.id.loginname, "13950000004");
        // The old password no longer logs in.
        type(again, R.id.login_pwd, "secret1");
        click(again, R.id.login_sub);
        waitForToast("密码错误");
        type(again, R.id.login_pwd, "secret4");
        click(again, R.id.login_sub);
        assertTrue(next(again) instanceof PersonIndexActivity);
    }

    @Test
    public void aCompanyLogsInToTheCompanyHome() {
        Store.Account account = server.store.addAccount("company", "13950000006", "secret1");
        LoginCompanyActivity_new login = loginScreen(R.id.company_btn);
        type(login, R.id.loginname, "1395000000");
        type(login, R.id.login_pwd, "secret1");
        click(login, R.id.login_sub);
        assertEquals("请核对手机号", toast());
        type(login, R.id.loginname, "13950000006");
        type(login, R.id.login_pwd, "secret2");
        click(login, R.id.login_sub);
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.login_pwd, "secret1");
        click(login, R.id.login_sub);
        // For the company, only the class of the started intent is checked.
        assertEquals(CompanyIndexActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertEquals(account.token, UserProxy.getInstance().getToken(""));
        assertEquals(account.id, LoginUtil.getUserId(login, 0));

        // The next start opens the company home without another login.
        AppStartActivity again = open(AppStartActivity.class);
        assertTrue(next(again) instanceof CompanyIndexActivity);
    }

    @Test
    public void aCompanyRegisters() {
        server.store.addAccount("company", "13950000007", "secret1");
        LoginCompanyActivity_new login = loginScreen(R.id.company_btn);
        click(login, R.id.login_toregister);
        RegisterCompanyActivity register = next(login);
        type(register, R.id.register_company_username, "1395000000");
        click(register, R.id.register_request_code);
        // A short number is refused before any code is requested.
        assertEquals("请输入正确的手机号", toast());
        type(register, R.id.register_company_username, "13950000008");
        click(register, R.id.register_request_code);
        // Waits until the server has stored an SMS code for the number.
        waitUntil(() -> server.store.smsCodes.containsKey("13950000008"));

        type(register, R.id.register_company_code, server.store.smsCodes.get("13950000008"));
        type(register, R.id.register_company_pwd, "secret8");
        // The second password differs on purpose, but the missing company name is reported first.
        type(register, R.id.register_company_pwd2, "secret9");
        click(register, R.id.head_r_tv);
        assertEquals("请输入企业名称", toast());
        type(register, R.id.register_company_name, "宁波某某公司");
        click(register, R.id.head_r_tv);
        // Once the name is given, the password mismatch is the next refusal.
        assertEquals("两次输入密码不一致", toast());
        type(register, R.id.register_company_pwd2, "secret8");
        click(register, R.id.agree);
        // The number is switched to an existing company account so the server refuses the
        // registration.
        type(register, R.id.register_company_username, "13950000007");
        click(register, R.id.head_r_tv);
        waitForToast("手机号码已被注册");

        type(register, R.id.register_company_username, "13950000008");
        click(register, R.id.head_r_tv);
        assertEquals(CompanyIndexActivity.class.getName(), started(register).getComponent().getClassName());
        // Registration logs the company in and opens its home.
        assertEquals("注册并登陆成功", toast());
        Store.Account account = server.store.account("company", "13950000008");
        assertEquals("secret8", account.password);
        assertEquals(account.token, UserProxy.getInstance().getToken(""));
        assertTrue(LoginUtil.getIsLogin(register, false));
    }

    @Test
    public void aCompanyResetsItsPassword() {
        Store.Account company = server.store.addAccount("company", "13950000009", "secret1");
        // Person and company share this number; only the company's password may change.
        Store.Account person = server.store.addAccount("user", "13950000009", "secret1");
        LoginCompanyActivity_new login = loginScreen(R.id.company_btn);
        findPasswordRow(login);
        FindPwdActivity reset = next(login);
        type(reset, R.id.register_company_username, "13950000009");
        click(reset, R.id.register_request_code);
        waitUntil(() -> server.store.smsCodes.containsKey("13950000009"));

        String code = server.store.smsCodes.get("13950000009");
        type(reset, R.id.register_company_code, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.register_company_pwd, "secret9");
        type(reset, R.id.register_company_pwd2, "secret9");
        click(reset, R.id.head_r_tv);
        // The latest dialog is the one shown while the request runs; its closing marks the answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> !dialog.isShowing());
        // A wrong code leaves the password unchanged and the reset screen open.
        assertEquals("secret1", company.password);
        assertFalse(reset.isFinishing());

        type(reset, R.id.register_company_code, code);
        click(reset, R.id.head_r_tv);
        waitForToast("修改密码成功");
        assertEquals("secret9", company.password);
        // The person account with the same number keeps its password.
        assertEquals("secret1", person.password);
        // The reply holds no session: back on the company login, the new password logs in.
        assertTrue(reset.isFinishing());
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertFalse(LoginUtil.getIsLogin(reset, true));
        // The reset screen finished without starting anything, so the original login screen is
        // used again.
        type(login, R.id.loginname, "13950000009");
        type(login, R.id.login_pwd, "secret9");
        click(login, R.id.login_sub);
        assertEquals(CompanyIndexActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(company.token, UserProxy.getInstance().getToken(""));
    }

    @Test
    public void anExpiredSessionLogsInAgain() throws Exception {
        Store.Account account = server.store.addAccount("user", "13950000010", "secret1");
        // The first login's token is put on the device, and the login flag is set.
        server.store.login(account);
        UserProxy.getInstance().setToken(account.token);
        LoginUtil.setIsLogin(RuntimeEnvironment.getApplication(), true);
        // The account logs in elsewhere: the token on this device stops working.
        server.store.login(account);

        UserResumeActivity resume = open(UserResumeActivity.class);
        // Opening the resume screen sends a request with the stale token, and the app starts the
        // person login.
        Intent login = started(resume);
        assertEquals(LoginPersonActivity_new.class.getName(), login.getComponent().getClassName());
        // Exactly NEW_TASK and CLEAR_TASK are set, so the login screen replaces the task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // With default true, a false read means a false value was stored.
        assertFalse(LoginUtil.getIsLogin(resume, true));

        // The replies of the screens on the other HTTP path go through Constant.dealResponse.
        LoginUtil.setIsLogin(resume, true);
        // A jsonStatus of -2 makes dealResponse return false, start the login and clear the flag.
        assertFalse(Constant.dealResponse(resume, new JSONObject("{\"jsonStatus\":-2}")));
        assertEquals(LoginPersonActivity_new.class.getName(), started(resume).getComponent().getClassName());
        assertFalse(LoginUtil.getIsLogin(resume, true));
    }
}
