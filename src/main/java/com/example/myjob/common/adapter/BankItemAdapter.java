/*
 * Binds a list of user accounts to rows that show a bank name and a second account line. Both text
 * views of a row are tagged with the account id. An account with no bank name gets blank, untagged
 * text.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.domin.UserAccount;

import java.util.List;

public class BankItemAdapter extends BaseAdapter {

    private List<UserAccount> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The list is kept by reference and must not be null, since getCount, getItem and getItemId
     * read it directly.
     */
    public BankItemAdapter(Context context, List<UserAccount> data) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public UserAccount getItem(int position) {
        // With an empty list this returns a new UserAccount instead of indexing. A non-empty list
        // is indexed directly, so position must be in range.
        return (mData.size() > 0) ? mData.get(position) : new UserAccount();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the account's own id, not its position in the list.
        return mData.get(position).getAccountId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row has no cached holder, so both text views are looked up on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.user_account_item, parent, false);
        }

        UserAccount account = getItem(position);
        TextView user_cash_out_bank_name_txt = (TextView) convertView.findViewById(R.id.user_cash_out_bank_name_txt);
        TextView user_cash_out_account_name_txt = (TextView) convertView.findViewById(R.id.user_cash_out_account_name_txt);

        String bankName = account.getBankName();
        String accountNo = account.getAccountNo();
        if (bankName != null) {

            // A bank name containing this text shows the account name on the second line. Any
            // other bank shows a shortened account number there.
            if (bankName.contains("支付宝")) {
                user_cash_out_bank_name_txt.setText(bankName);
                user_cash_out_bank_name_txt.setTag(account.getAccountId());
                user_cash_out_account_name_txt.setText(account.getAccountName());
                user_cash_out_account_name_txt.setTag(account.getAccountId());
            } else {
                user_cash_out_bank_name_txt.setText(bankName);
                user_cash_out_bank_name_txt.setTag(account.getAccountId());
                // Shows the last four characters, for example "6222020012345678" shows " 尾号5678";
                // an account number shorter than four characters is shown whole, and a null one
                // shows no digits.
                user_cash_out_account_name_txt.setText(" 尾号" + (accountNo == null ? "" : accountNo.substring(Math.max(0, accountNo.length() - 4))));
                user_cash_out_account_name_txt.setTag(account.getAccountId());
            }
        } else {
            // Clearing text and tags keeps a recycled row from showing the previous account's name
            // or id.
            user_cash_out_bank_name_txt.setText("");
            user_cash_out_bank_name_txt.setTag(null);
            user_cash_out_account_name_txt.setText("");
            user_cash_out_account_name_txt.setTag(null);
        }

        return convertView;
    }
}
