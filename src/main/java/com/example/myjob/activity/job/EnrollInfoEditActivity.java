/*
 * Lets the user fill in the name, gender and area needed to enroll, seeding each field from
 * UserProxy and keeping an EnrollInfoEditPresenter in step as values change. Gender arrives
 * through setUserGender from the gender popup, and area arrives through onActivityResult from
 * RegionChoseActivity. The name is read from its view only at start and at submit. When
 * finishCurrentView is called, name and gender are written to UserProxy and RESULT_OK goes back to
 * the caller. The presenter is built in onCreate, before any of these callbacks can run.
 */
package com.example.myjob.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.RegionChoseActivity;
import com.example.myjob.activity.presenter.EnrollInfoEditPresenter;
import com.example.myjob.activity.view.EnrollGenderPopupWindow;
import com.example.myjob.activity.view.EnrollInfoEditView;
import com.example.myjob.model.UserProxy;

/**
 * 报名信息编辑
 *
 */

public class EnrollInfoEditActivity extends BaseActivity implements OnClickListener, EnrollInfoEditView {

    private String gender;
    private int areaId;
    private String areaName;
    private EnrollInfoEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enroll_info_layout);

        backActivity();
        setHeadBarText("报名信息");

        // The area id is kept as a string; an empty string means none chosen and maps to 0,
        // otherwise it is parsed as decimal, so "12" gives 12.
        gender = UserProxy.getInstance().getGender("");
        if ("".equals(UserProxy.getInstance().getAreaId(""))) {
            areaId = 0;
        } else {
            areaId = Integer.parseInt(UserProxy.getInstance().getAreaId(""));
        }
        areaName = UserProxy.getInstance().getAreaName("");

        setTextBase(gender, R.id.user_gender);
        setTextBase(UserProxy.getInstance().getFullName(""), R.id.user_name);
        setTextBase(areaName , R.id.user_area);
        findViewById(R.id.user_gender).setOnClickListener(this);
        findViewById(R.id.user_area).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        // The presenter is seeded with the starting values, so submitting without changes still
        // sends the stored area, name and gender.
        presenter = new EnrollInfoEditPresenter(this, this);
        presenter.setAreaId(areaId);
        presenter.setUserName(getViewText(R.id.user_name));
        presenter.setUserGender(gender);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Checks run in the order name, gender, area; the first empty field shows its
                // toast and nothing is sent.
                if (TextUtils.isEmpty(getViewText(R.id.user_name))) {
                    showCustomToastBase("请输入真实姓名", R.drawable.shibai);
                } else if (TextUtils.isEmpty(getViewText(R.id.user_gender))) {
                    showCustomToastBase("请选择性别", R.drawable.shibai);
                } else if (TextUtils.isEmpty(getViewText(R.id.user_area))) {
                    showCustomToastBase("请选择区域", R.drawable.shibai);
                } else {
                    // The name is refreshed here because the user may have typed since onCreate;
                    // gender and area are pushed to the presenter as soon as they change.
                    presenter.setUserName(getViewText(R.id.user_name));
                    presenter.startUpdateBasicInfo();
                }
                break;
            case R.id.user_gender:
                // The popup receives this activity as its view, so a chosen gender comes back
                // through setUserGender.
                EnrollGenderPopupWindow genderPopupWindow = new EnrollGenderPopupWindow(this, this);
                genderPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.user_area:
                Intent intent = new Intent(this, RegionChoseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("allflag", "2");
                intent.putExtras(bundle);
                // Request code 40 must match the check in onActivityResult.
                startActivityForResult(intent, 40);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserGender(String gender) {
        // The field is kept so finishCurrentView can save the chosen gender, not the one loaded at
        // start.
        this.gender = gender;
        setTextBase(gender, R.id.user_gender);
        presenter.setUserGender(gender);
    }

    @Override
    public void finishCurrentView() {
        // Kept like the area, so the next application finds the profile complete.
        UserProxy.getInstance().setFullName(getViewText(R.id.user_name));
        UserProxy.getInstance().setGender(gender);
        // The intent carries no data; the caller only needs RESULT_OK to know the profile was
        // saved.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must answer with result code 40, not RESULT_OK, and put "id" (default 0) and
        // "name" in the intent. The area is saved to UserProxy at once, unlike name and gender,
        // which wait for finishCurrentView.
        if (requestCode == 40 && resultCode == 40) {
            areaId = data.getIntExtra("id", 0);
            UserProxy.getInstance().setAreaId("" + areaId);
            UserProxy.getInstance().setAreaName(data.getStringExtra("name"));
            setTextBase(data.getStringExtra("name"), R.id.user_area);
            presenter.setAreaId(areaId);
        }
    }
}
