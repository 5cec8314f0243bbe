/*
 * Checks the wallet screens against bill and bank-account rows in the server store. It covers the
 * balance and monthly bill list, and a cash-out with a password check that lowers the balance. It
 * also covers adding and deleting a bank card and a payment account; the add button hides once one
 * exists. Rows are added through WalletRoutes.addBill or straight into the store, screens started
 * for a result are opened from the recorded intent, and results are handed back with
 * receiveResult. The helpers at the end read list rows as joined texts, answer the confirm dialogs
 * and filter the store's rows by user.
 */
package com.example.myjob.activity.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myjob.AppTest;
import com.example.myjob.R;
import com.example.myjob.activity.BankActivity;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.common.LoginUtil;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import apiserver.Store;
import apiserver.WalletRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: balance and bill, cash-out, bank cards, the Alipay account. */
public class UserWalletTest extends AppTest {

    @Test
    public void myWalletAndBill() {
        Store.Account person = loginPerson("13909000011");
        person.profile.addProperty("profilePhoto", "upload/profile/1.jpg");
        // addBill takes the trade type, the amount and two texts; types 2, 1 and 3 are used here
        // for a top-up, wages and a cash-out.
        JsonObject topUp = WalletRoutes.addBill(server.store, person, 2, 50, "", "活动奖励");
        // Overriding DateCreated and Month puts both of these bills in month 5. The third bill
        // keeps its creation time, so it falls in the current month and its group sorts first.
        topUp.addProperty("DateCreated", "2025-05-10 09:00:00");
        topUp.addProperty("Month", 5);
        JsonObject wages = WalletRoutes.addBill(server.store, person, 1, 200, "传单派发", "");
        wages.addProperty("DateCreated", "2025-05-20 18:00:00");
        wages.addProperty("Month", 5);
        WalletRoutes.addBill(server.store, person, 3, -30, "", "");

        PersonIndexActivity index = open(new Intent(RuntimeEnvironment.getApplication(), PersonIndexActivity.class));
        ((FragmentTabHost) view(index, R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // 220.0 is 50 + 200 - 30, the sum of the three bills.
        waitUntil(() -> texts(index).contains("220.0"));
        view(index, R.id.user_wallet).performClick();
        UserWalletActivity wallet = next(index);
        assertTrue(texts(wallet).contains("220.0"));
        view(wallet, R.id.my_bill_btn).performClick();
        UserBillActivity bill = next(wallet);
        ListView bills = (ListView) view(bill, R.id.bill_list);
        waitUntil(() -> bills.getAdapter().getCount() == 3);

        // Each month's header row shows its first bill too.
        Calendar today = Calendar.getInstance();
        // Row 0 opens the current month, so its month label and date are built from the clock. The
        // first row of a month shows the month label followed by that row's bill.
        assertEquals((today.get(Calendar.MONTH) + 1) + "月 | 余额提现 | -30.0 | "
                + new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()) + " |", row(bills, 0));
        // Within month 5 the bills run newest first: the wages come before the top-up.
        assertEquals("5月 | 工资发放 | 传单派发 |  + 200.0 | 2025-05-20 |", row(bills, 1));
        // The second bill of month 5 shows no month label.
        assertEquals("账户充值 | 活动奖励 |  + 50.0 | 2025-05-10 |", row(bills, 2));

        // Position 1 is the wages bill; its detail shows the full time and the FlowNumber that
        // addBill set.
        bills.performItemClick(null, 1, 1);
        UserBillDetailActivity detail = next(bill);
        String shown = texts(detail);
        for (String text : new String[]{"工资发放", "传单派发", "2025-05-20 18:00:00", wages.get("FlowNumber").getAsString(), "200.0"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }

    @Test
    public void cashOut() {
        Store.Account person = loginPerson("13909000012");
        // The balance is set in both the server profile and the app's local copy, so the screen
        // and the server both start at 100.
        person.profile.addProperty("balance", 100);
        LoginUtil.setBalance(RuntimeEnvironment.getApplication(), 100f);
        JsonObject alipay = new JsonObject();
        alipay.addProperty("AccountId", server.store.newId());
        alipay.addProperty("UserId", person.id);
        alipay.addProperty("BankId", 19);
        alipay.addProperty("BankName", "支付宝");
        alipay.addProperty("AccountName", "张三");
        alipay.addProperty("AccountNo", "zhangsan@example.com");
        // This is the person's only account, marked Default, so the chooser lists one row.
        alipay.addProperty("Default", true);
        server.store.rows("bankAccounts").add(alipay);

        UserWalletActivity wallet = open(new Intent(RuntimeEnvironment.getApplication(), UserWalletActivity.class));
        view(wallet, R.id.cash_out_btn).performClick();
        ShadowActivity.IntentForResult cashRequest = shadowOf(wallet).getNextStartedActivityForResult();
        UserCashOutActivity cash = open(cashRequest.intent);
        view(cash, R.id.user_cash_out_user_select_account_rl).performClick();
        ListView accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.user_all_account_list);
        waitUntil(() -> accounts.getAdapter().getCount() == 1);
        // Clicking the drawn row view picks the account for the cash-out.
        accounts.getAdapter().getView(0, null, accounts).performClick();
        assertEquals("支付宝 张三", ((TextView) view(cash, R.id.user_cash_out_user_account_name_txt)).getText().toString());

        EditText amount = (EditText) view(cash, R.id.user_cash_out_user_cash_out_money_txt);
        View submit = view(cash, R.id.cash_out_Btn);
        // 150 is above the balance of 100, so submit stays disabled; 60 fits and enables it.
        amount.setText("150");
        assertFalse(submit.isEnabled());
        amount.setText("60");
        assertTrue(submit.isEnabled());
        submit.performClick();
        confirm("wrong");
        // A wrong login password leaves the server balance at 100.
        waitUntil(() -> "登录密码错误".equals(toast()));
        assertEquals(100, person.profile.get("balance").getAsDouble(), 0);

        submit.performClick();
        confirm(person.password);
        ShadowActivity.IntentForResult[] doneRequest = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda store the started request it finds, because a
        // captured local must stay unchanged.
        waitUntil(() -> (doneRequest[0] = shadowOf(cash).getNextStartedActivityForResult()) != null);
        UserCashOutDoneActivity done = open(doneRequest[0].intent);
        assertTrue(texts(done).contains("支付宝 张三"));
        assertTrue(texts(done).contains("60.0"));
        view(done, R.id.cash_out_done_Btn).performClick();
        // The done screen's result reaches the cash-out screen, which then finishes with
        // RESULT_OK.
        shadowOf(cash).receiveResult(doneRequest[0].intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        assertTrue(cash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cash).getResultCode());
        // The wallet and the next cash-out show what is left.
        shadowOf(wallet).receiveResult(cashRequest.intent, Activity.RESULT_OK, null);
        assertEquals("40.0", ((TextView) view(wallet, R.id.balance_text)).getText().toString());
        // Reopening with the same intent shows the new balance in the amount hint.
        UserCashOutActivity again = open(cashRequest.intent);
        assertEquals("当前余额40.0元", ((EditText) view(again, R.id.user_cash_out_user_cash_out_money_txt)).getHint().toString());

        assertEquals(40, person.profile.get("balance").getAsDouble(), 0);
        // The person's only bill here is the cash-out: type 3, amount -60, and a payment type
        // taken from the account's bank name.
        JsonObject bill = bills(person).get(0);
        assertEquals(3, bill.get("TradTypeId").getAsInt());
        assertEquals(-60, bill.get("Amount").getAsDouble(), 0);
        assertEquals("支付宝", bill.get("PaymentType").getAsString());
    }

    @Test
    public void myBankCards() {
        Store.Account person = loginPerson("13909000013");
        UserWalletActivity wallet = open(new Intent(RuntimeEnvironment.getApplication(), UserWalletActivity.class));
        view(wallet, R.id.bank_card_btn).performClick();
        UserBankAccountListActivity list = next(wallet);
        View add = view(list, R.id.add_btn);
        add.performClick();
        ShadowActivity.IntentForResult addRequest = shadowOf(list).getNextStartedActivityForResult();
        UserAddBankAccountActivity adding = open(addRequest.intent);

        view(adding, R.id.user_add_bank_account_bank_name_rl).performClick();
        ShadowActivity.IntentForResult bankRequest = shadowOf(adding).getNextStartedActivityForResult();
        BankActivity bank = open(bankRequest.intent);
        ListView banks = (ListView) view(bank, R.id.register_chose_list);
        waitUntil(() -> banks.getAdapter() != null);
        // Item 4 of the bank list, 招商银行, is stored with BankId 5.
        assertEquals("招商银行", banks.getAdapter().getItem(4));
        banks.performItemClick(null, 4, 4);
        shadowOf(adding).receiveResult(bankRequest.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        ((EditText) view(adding, R.id.user_add_bank_account_account_name_txt)).setText("张三");
        EditText number = (EditText) view(adding, R.id.user_add_bank_account_account_no_txt);
        View submit = view(adding, R.id.addBankAccountButton);
        // A 15-digit number keeps submit disabled; with 16 digits it is clicked.
        number.setText("622588001234567");
        assertFalse(submit.isEnabled());
        number.setText("6225880012345678");
        submit.performClick();
        waitUntil(adding::isFinishing);
        // Only the result code is passed back; the list then shows the card the server stored.
        shadowOf(list).receiveResult(addRequest.intent, shadowOf(adding).getResultCode(), null);

        ListView cards = list.getListView();
        waitUntil(() -> cards.getAdapter().getCount() == 1);
        // The row shows the bank and the last four digits of the number.
        assertEquals("招商银行 |  尾号5678 |", row(cards, 0));
        // With one card stored the add button is hidden, and it shows again once the card is
        // deleted.
        assertEquals(View.INVISIBLE, add.getVisibility());
        JsonObject card = bankAccounts(person).get(0);
        assertEquals("张三", card.get("AccountName").getAsString());
        assertEquals(5, card.get("BankId").getAsInt());

        removeFirst(cards);
        waitUntil(() -> bankAccounts(person).isEmpty());
        assertEquals(0, cards.getAdapter().getCount());
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    @Test
    public void myAlipayAccount() {
        Store.Account person = loginPerson("13909000014");
        UserWalletActivity wallet = open(new Intent(RuntimeEnvironment.getApplication(), UserWalletActivity.class));
        view(wallet, R.id.ali_count_btn).performClick();
        UserAliAccountListActivity list = next(wallet);
        View add = view(list, R.id.add_btn);
        add.performClick();
        ShadowActivity.IntentForResult addRequest = shadowOf(list).getNextStartedActivityForResult();
        UserAddAliAccountActivity adding = open(addRequest.intent);

        View submit = view(adding, R.id.addAliAccountButton);
        ((EditText) view(adding, R.id.user_add_ali_account_acount_no_txt)).setText("lisi@example.com");
        // With only the account number filled, submit stays disabled; filling the name enables it.
        assertFalse(submit.isEnabled());
        ((EditText) view(adding, R.id.user_add_ali_account_acount_name_txt)).setText("李四");
        submit.performClick();
        waitUntil(adding::isFinishing);
        shadowOf(list).receiveResult(addRequest.intent, shadowOf(adding).getResultCode(), null);

        ListView accounts = list.getListView();
        waitUntil(() -> accounts.getAdapter().getCount() == 1);
        // The row shows the fixed label and the holder's name, not the account number.
        assertEquals("支付宝 | 李四 |", row(accounts, 0));
        assertEquals(View.INVISIBLE, add.getVisibility());
        // The account is kept among the person's bankAccounts rows.
        assertEquals("lisi@example.com", bankAccounts(person).get(0).get("AccountNo").getAsString());

        removeFirst(accounts);
        waitUntil(() -> bankAccounts(person).isEmpty());
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    /** Types the login password into the cash-out dialog and confirms. */
    private static void confirm(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    /** Long-presses the first row and confirms the deletion. */
    private static void removeFirst(ListView list) {
        // Waits for a laid-out child, since the long press needs a view rather than an adapter
        // item.
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performLongClick();
        // The positive button confirms the deletion; the tests then wait for the row to leave the
        // store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The texts of a list row as the adapter draws it. */
    private static String row(ListView list, int position) {
        StringBuilder out = new StringBuilder();
        // Builds a fresh row view from the adapter, so rows off screen can be read too.
        collect(list.getAdapter().getView(position, null, list), out);
        // Trimming removes only the space after the last separator, so each row text ends in "|".
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden or empty labels add nothing to the row text.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        // Walks the children depth first in child order, so the texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<JsonObject> bankAccounts(Store.Account person) {
        // Reads the store's rows directly and keeps those with the person's id.
        return server.store.rows("bankAccounts").stream()
                .filter(row -> row.get("UserId").getAsInt() == person.id).collect(Collectors.toList());
    }

    private static List<JsonObject> bills(Store.Account person) {
        return server.store.rows("bills").stream()
                .filter(row -> row.get("UserId").getAsInt() == person.id).collect(Collectors.toList());
    }
}
