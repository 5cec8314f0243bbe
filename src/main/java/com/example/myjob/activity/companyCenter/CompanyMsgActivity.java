/*
 * Lets the company edit its full name, starting from the shared Constant.company. Tapping the
 * header "保存" button makes sub post the trimmed name to "company/update", and the screen then
 * closes straight away without waiting for the reply. A reply whose isNo is "0" is passed through
 * handler, which checks it with Constant.dealResponse. If accepted, the reply is parsed into a
 * Company that replaces both the field and Constant.company. The certification row opens
 * CompanyMsgRzActivity for a result only when getVerified() is 1, and onActivityResult handles
 * that result and the introduction-edit result.
 */
package com.example.myjob.activity.companyCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.domin.entity.Company;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyMsgActivity extends
				BaseActivity implements OnClickListener {

	private Head head;

	private EditText ed_name,ed_address,ed_introduce;

	private TextView tv_name,tv_address,tv_companyName,tv_introduce,tv_ifsure;

	/**
	 * Keeps "未填写" until a REQUEST_EDIT result delivers a "msg" extra.
	 */
	private String introduce = "未填写";

	private RelativeLayout rel_rz;
	private Company company;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_edit);
		MyApplication.getInstance().addActivity(this);
		head = new Head(this,"企业名称");
		mContext = CompanyMsgActivity.this;
		mPageName = "企业名称修改";
		head.initHead(true);
		head.getBtn().setVisibility(View.VISIBLE);
		head.getBtn().setText("保存");
		head.getBtn().setOnClickListener(this);
		initView();
	}

	private void initView() {
		ed_name = (EditText) findViewById(R.id.companycenter_edit_name);
		findViewById(R.id.companycenter_mag_rel_sure).setOnClickListener(this);
		// The field refers to the same object as Constant.company; when it is null the name box
		// stays empty.
		company = Constant.company;
		if (null != company) {
			ed_name.setText(company.getFullName());
			ed_name.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_r_tv:
			// sub only queues the request, so onBackPressed runs before any reply arrives. The
			// reply still updates Constant.company through handler after the screen has closed.
			sub();
			onBackPressed();
			break;
		case R.id.companycenter_mag_rel_sure:
			// With no company, or any verification value other than 1, the tap does nothing.
			if (company != null && company.getVerified() == 1) {
				Intent i = new Intent(CompanyMsgActivity.this,
						CompanyMsgRzActivity.class);
				startActivityForResult(i, Constant.REQUEST_COMPANY_RZ);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		}
	}

	private void editMsg() {
		if (company != null) {
			ed_name.setText(company.getFullName());
			ed_address.setText(company.getAddress());
			ed_introduce.setText(company.getIntroduction());
		}
		ed_name.setVisibility(View.VISIBLE);
		ed_address.setVisibility(View.VISIBLE);
		ed_introduce.setVisibility(View.VISIBLE);

		tv_name.setVisibility(View.GONE);
		tv_address.setVisibility(View.GONE);
		tv_introduce.setVisibility(View.GONE);

		head.getBtn().setText("保存");
	}

	private void completeView() {

		if (null != company) {
			tv_name.setText(company.getFullName());
			tv_address.setText(company.getAddress());
			tv_introduce.setText(company.getIntroduction());
			tv_companyName.setText(company.getFullName());
		}

		ed_name.setVisibility(View.GONE);
		ed_address.setVisibility(View.GONE);
		ed_introduce.setVisibility(View.GONE);

		tv_name.setVisibility(View.VISIBLE);
		tv_address.setVisibility(View.VISIBLE);
		tv_introduce.setVisibility(View.VISIBLE);

		head.getBtn().setText("编辑");
	}


	/**异步任务处理返回的数据*/
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// arg1 carries the reply status and only 0 is acted on. dealResponse decides whether
			// the body is usable before it is parsed.
			switch (msg.arg1) {
			case 0:
				/**更新成功----根据返回的数据，更新company缓存*/
				JSONObject obj = (JSONObject) msg.obj;
				if(Constant.dealResponse(CompanyMsgActivity.this, obj)){
					Gson gson = new Gson();
					// Gson maps the whole top-level reply object onto Company, so only Company
					// fields present at the top level of the reply are filled.
					company = gson.fromJson(obj.toString(), Company.class);
					Constant.company = company;
				}
				break;

			default:
				break;
			}

		};
	};

	/** 更新 */
	private void sub() {

		String name_txt = ed_name.getText().toString().trim();

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("FullName", name_txt);

		NetUtil.HttpPostData("company/update", param, new HttpAsyncCallback() {
			
			@Override
			public void onSuccess(JSONObject post) {
				if(post != null){
					try {
						// getString throws JSONException when the reply has no isNo key, and the
						// exception is caught and printed. Only "0" forwards a message to handler,
						// so the cache update runs on the thread that created this activity.
						String sts = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(sts)) {
							msg.arg1 = 0;
							msg.obj = post;
							handler.sendMessage(msg);
						} else if ("-1".equals(sts)) {
							msg.arg1 = -1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is assumed to be non-null and to carry extras whenever this request and result code
		// pair arrives.
		if (requestCode == Constant.REQUEST_EDIT
				&& resultCode == Constant.RESPONSED_EDIT) {
			/** 更新企业介绍 */
			Bundle b = data.getExtras();
			introduce = b.getString("msg");
		}

		if (requestCode == Constant.REQUEST_COMPANY_RZ
				&& resultCode == Constant.RESPONSE_COMPANY_RZ) {
			/** 提交认证了 */
			if (tv_ifsure != null) {
				tv_ifsure.setText("等待认证");
			}
		}
	}
}
