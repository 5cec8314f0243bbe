/*
 * Shows one bill's details from the UserBillModel passed in the intent extra "model", choosing
 * icon, title, labels and which rows appear by its trade type. Types 1 to 3 each fill the same
 * views in their own way; any other type leaves the layout as inflated.
 */
package com.example.myjob.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.model.UserBillModel;

public class UserBillDetailActivity extends BaseActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bill_detail_layout);
		backActivity();
		setHeadBarText("账单详情");
		
		ImageView billImage = (ImageView) findViewById(R.id.bill_image);
		TextView billName = (TextView) findViewById(R.id.bill_name);
		TextView payJobText = (TextView) findViewById(R.id.pay_job_text);
		TextView payJobName = (TextView) findViewById(R.id.job_name);
		TextView createTime = (TextView) findViewById(R.id.create_time);
		
		LinearLayout tradeLayout = (LinearLayout) findViewById(R.id.trade_money_layout);
		TextView tradeNumberText = (TextView) findViewById(R.id.trade_number_text);
		TextView tradeNumber = (TextView) findViewById(R.id.trade_number);
		TextView tradeMoney = (TextView) findViewById(R.id.trade_money);
		
		// The intent must carry a serializable UserBillModel under "model"; without it billModel
		// is null and the switch throws.
		UserBillModel billModel = (UserBillModel) getIntent().getSerializableExtra("model");
		switch (billModel.getTradTypeId()) 
		{
		// Type 1 shows the job title and puts the flow number under the trade-number label.
		case 1:
			billImage.setImageResource(R.drawable.gongzifafang);
			billName.setText("工资发放");
			payJobText.setText("支付岗位");
			payJobName.setText(billModel.getTitle());
			createTime.setText(billModel.getDateCreated());
			tradeLayout.setVisibility(View.VISIBLE);
			tradeNumberText.setText("交  易  号");
			tradeNumber.setText(billModel.getFlowNumber());
			// Math.abs drops the sign, so an amount of -50 is shown as 50; all three types do
			// this.
			tradeMoney.setText(Math.abs(billModel.getAmount())+"");
			break;
		// Type 2 hides the trade row and shows the note in the job line.
		case 2:
			tradeLayout.setVisibility(View.GONE);
			billImage.setImageResource(R.drawable.yuechongzhi);
			billName.setText("账户充值");
			payJobText.setText("备        注");
			payJobName.setText(billModel.getNote());
			createTime.setText(billModel.getDateCreated());
			tradeMoney.setText(Math.abs(billModel.getAmount())+"");
			break;
		// Type 3 reuses the trade row with a changed label, showing the status instead of a flow
		// number.
		case 3:
			tradeLayout.setVisibility(View.VISIBLE);
			billImage.setImageResource(R.drawable.yuechongzhi);
			billName.setText("余额提现");
			payJobText.setText("提现方式");
			payJobName.setText(billModel.getPaymentType());
			createTime.setText(billModel.getDateCreated());
			tradeNumberText.setText("资金状态");
			tradeNumber.setText(billModel.getStatus());
			tradeMoney.setText(Math.abs(billModel.getAmount())+"");
			break;
		default:
			break;
		}
	}
}
