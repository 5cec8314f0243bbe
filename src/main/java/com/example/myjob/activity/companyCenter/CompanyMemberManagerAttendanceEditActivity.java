/*
 * Shows one member's attendance record for editing, filled only from the extras of the launching
 * intent: name, photo path, check-in and check-out times, note, mobile number and a wage
 * adjustment. onCreate builds the title bar, whose right button is labelled "完成" and routed to
 * onClick. It then calls initView, which reads the Bundle once and binds every view from it. Two
 * listeners add behaviour: the phone button dials the passed number, and the salary button flips
 * the sign of the adjustment text.
 */
package com.example.myjob.activity.companyCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.Url;
import com.example.myjob.common.net.NetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CompanyMemberManagerAttendanceEditActivity extends BaseActivity
		implements OnClickListener {

	private Button company_member_manager_attendance_edit_user_phone_btn;
	private Button company_member_manager_attendance_edit_user_complain_btn;
	private TextView company_member_manager_attendance_edit_user_name_txt;
	private TextView company_member_manager_attendance_edit_check_time_txt;
	private ImageView company_member_manager_attendance_edit_user_photo_img;
	private TextView company_member_manager_attendance_edit_select_check_in_time_txt;
	private RelativeLayout company_member_manager_attendance_edit_select_check_in_time_rl;
	private TextView company_member_manager_attendance_edit_select_check_out_time_txt;
	private RelativeLayout company_member_manager_attendance_edit_select_check_out_time_rl;
	private TextView company_member_manager_attendance_edit_input_description_txt;
	private RelativeLayout company_member_manager_attendance_edit_stop_relationship_rl;
	private Button company_member_manager_attendance_edit_edit_salary_btn;
	private TextView company_member_manager_attendance_edit_edit_salary_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_member_manager_attendance_edit);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "编辑考勤");
		head.initHead(true);
		// The right header button shares this activity's onClick, whose switch acts only on the
		// head_back id.
		head.getBtn().setVisibility(View.VISIBLE);
		head.getBtn().setText("完成");
		head.getBtn().setOnClickListener(this);

		initView();
	}

	// 初始化页面
	private void initView() {

		// Precondition: the caller must supply the extras, and checkintime and checkouttime must
		// be non-null strings because isEmpty is called on them below. Empty strings are allowed
		// and leave the matching views unchanged.
		Bundle bundle = getIntent().getExtras();

		String photo = bundle.getString("photo");
		String name = bundle.getString("name");
		String checkintime = bundle.getString("checkintime");
		String checkouttime = bundle.getString("checkouttime");
		bundle.getString("salary");
		bundle.getString("userid");
		bundle.getString("jobid");
		// getFloat yields 0 when the key is absent, so a missing adjustment shows as "0.0". The
		// value is boxed into Float so toString can be called on it later.
		Float wageAdjusted = bundle.getFloat("wageAdjusted");
		// Declared final so the anonymous call listener below can capture it.
		final String mobile = bundle.getString("mobile");
		String note = bundle.getString("note");

		company_member_manager_attendance_edit_user_phone_btn = (Button) findViewById(R.id.company_member_manager_attendance_edit_user_phone_btn);
		company_member_manager_attendance_edit_user_phone_btn
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call directly rather than opening the dialer, so
						// the app needs the CALL_PHONE permission. The number is sent as a tel:
						// URI exactly as passed.
						Intent it = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + mobile));
						startActivity(it);
					}
				});

		company_member_manager_attendance_edit_user_complain_btn = (Button) findViewById(R.id.company_member_manager_attendance_edit_user_complain_btn);

		company_member_manager_attendance_edit_user_name_txt = (TextView) findViewById(R.id.company_member_manager_attendance_edit_user_name_txt);
		company_member_manager_attendance_edit_user_name_txt.setText(name);

		company_member_manager_attendance_edit_check_time_txt = (TextView) findViewById(R.id.company_member_manager_attendance_edit_check_time_txt);
		// Builds a range label: "08:00" and "17:00" give "08:00~17:00", and "08:00" with an empty
		// check-out gives "08:00~". An empty check-in leaves the label with its layout visibility
		// and text.
		if (!checkintime.isEmpty()) {
			company_member_manager_attendance_edit_check_time_txt
					.setVisibility(View.VISIBLE);
			company_member_manager_attendance_edit_check_time_txt
					.setText(checkintime + "~");

			if (!checkouttime.isEmpty()) {
				company_member_manager_attendance_edit_check_time_txt
						.setText(company_member_manager_attendance_edit_check_time_txt
								.getText() + checkouttime);
			}
		}

		company_member_manager_attendance_edit_user_photo_img = (ImageView) findViewById(R.id.company_member_manager_attendance_edit_user_photo_img);
		// 加载图像
		ImageLoader IMAGE_LOADER = NetUtil
				.getIMAGE_LOADER(CompanyMemberManagerAttendanceEditActivity.this);
		// The photo extra is a path appended to Url.ROOT_URL. The loader fetches and sets the
		// image asynchronously, using the shared display options from NetUtil.
		IMAGE_LOADER.displayImage(Url.ROOT_URL + photo,
				company_member_manager_attendance_edit_user_photo_img,
				NetUtil.getLOAD_IMAGE());

		company_member_manager_attendance_edit_select_check_in_time_txt = (TextView) findViewById(R.id.company_member_manager_attendance_edit_select_check_in_time_txt);
		// Overwrites only when a time exists, so an empty value keeps the layout's placeholder
		// text; the check-out field below follows the same rule.
		if (!checkintime.isEmpty()) {
			company_member_manager_attendance_edit_select_check_in_time_txt
					.setText(checkintime);
		}

		company_member_manager_attendance_edit_select_check_in_time_rl = (RelativeLayout) findViewById(R.id.company_member_manager_attendance_edit_select_check_in_time_rl);

		company_member_manager_attendance_edit_select_check_out_time_txt = (TextView) findViewById(R.id.company_member_manager_attendance_edit_select_check_out_time_txt);
		if (!checkouttime.isEmpty()) {
			company_member_manager_attendance_edit_select_check_out_time_txt
					.setText(checkouttime);
		}

		company_member_manager_attendance_edit_select_check_out_time_rl = (RelativeLayout) findViewById(R.id.company_member_manager_attendance_edit_select_check_out_time_rl);

		company_member_manager_attendance_edit_input_description_txt = (TextView) findViewById(R.id.company_member_manager_attendance_edit_input_description_txt);
		company_member_manager_attendance_edit_input_description_txt
				.setText(note);

		company_member_manager_attendance_edit_stop_relationship_rl = (RelativeLayout) findViewById(R.id.company_member_manager_attendance_edit_stop_relationship_rl);

		company_member_manager_attendance_edit_edit_salary_btn = (Button) findViewById(R.id.company_member_manager_attendance_edit_edit_salary_btn);
		// Toggles the sign of the adjustment text: "12.5" becomes "-12.5" and "-12.5" becomes
		// "12.5". The literal "0" is left as is, but "0.0" is not equal to "0" and so becomes
		// "-0.0".
		company_member_manager_attendance_edit_edit_salary_btn
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The salary TextView field is assigned only after this listener is
						// registered. This works because the field is read when the button is
						// clicked, not when the listener is created.
						String txt = company_member_manager_attendance_edit_edit_salary_txt
								.getText().toString();
						if (txt.length() > 1
								&& txt.substring(0, 1).equals("-")) {
							txt = txt.substring(1);
							company_member_manager_attendance_edit_edit_salary_txt
									.setText(txt);
						} else {
							if (!txt.equals("0")) {
								company_member_manager_attendance_edit_edit_salary_txt
										.setText("-" + txt);
							}
						}

					}
				});

		company_member_manager_attendance_edit_edit_salary_txt = (TextView) findViewById(R.id.company_member_manager_attendance_edit_edit_salary_txt);
		company_member_manager_attendance_edit_edit_salary_txt
				.setText(wageAdjusted.toString());
		// Selecting all text on focus lets a new value replace the shown number instead of being
		// inserted into it.
		company_member_manager_attendance_edit_edit_salary_txt
				.setSelectAllOnFocus(true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			onBackPressed();
			break;
		}
	}
}
