/*
 * Wallet screen that shows the balance from UserProxy and sends taps on its buttons to other
 * screens. onClick has cases for four buttons. Cash-out is started for a result, while the bill,
 * bank card and ali account screens are started without one. When cash-out returns RESULT_OK, the
 * balance text is read again from UserProxy, so the shown value follows whatever UserProxy holds
 * after the withdrawal screen closes.
 */
package com.example.myjob.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.model.UserProxy;

public class UserWalletActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_my_wallet);
        setHeadBarText("我的钱包");
        backActivity();
        findViewById(R.id.cash_out_btn).setOnClickListener(this);
        findViewById(R.id.my_bill_btn).setOnClickListener(this);
        findViewById(R.id.bank_card_btn).setOnClickListener(this);
        findViewById(R.id.ali_count_btn).setOnClickListener(this);


        findViewById(R.id.zhuanzhang_btn).setOnClickListener(this);
        findViewById(R.id.liuliang_btn).setOnClickListener(this);
        findViewById(R.id.touzi_btn).setOnClickListener(this);
        findViewById(R.id.fenqihuankuan_btn).setOnClickListener(this);

        findViewById(R.id.jiekuan_btn).setOnClickListener(this);
        findViewById(R.id.youhuiquan_btn).setOnClickListener(this);
        findViewById(R.id.gouwu_btn).setOnClickListener(this);
        findViewById(R.id.gongyi_btn).setOnClickListener(this);
        // The float uses Java's default formatting, so 12.5f shows as 12.5 and a missing balance
        // as 0.0.
        setTextBase(UserProxy.getInstance().getBalance(0.0f) + "", R.id.balance_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_out_btn:
                Intent intent = new Intent(this, UserCashOutActivity.class);
                // onActivityResult matches request code 20. The other screens are opened without a
                // result and do not refresh the balance on return.
                startActivityForResult(intent, 20);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.my_bill_btn:
                Intent intentBill = new Intent(this, UserBillActivity.class);
                startActivity(intentBill);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.bank_card_btn:
                Intent intentBank = new Intent(this, UserBankAccountListActivity.class);
                startActivity(intentBank);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ali_count_btn:
                Intent intentAli = new Intent(this, UserAliAccountListActivity.class);
                startActivity(intentAli);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A cancelled cash-out leaves the shown
        // balance as it was.
        if(requestCode==20&&resultCode==Activity.RESULT_OK){
            setTextBase(UserProxy.getInstance().getBalance(0.0f) + "", R.id.balance_text);
        }
    }
}
