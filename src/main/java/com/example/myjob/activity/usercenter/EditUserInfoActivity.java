/*
 * Profile editing screen acting as the view for EditUserInfoPresenter. initUserInfo copies the
 * values stored in the UserProxy singleton into the labels and seeds the presenter with them. Row
 * clicks open popups for gender and age, start activities for area, school and avatar, and
 * onActivityResult routes each answer by its request and result codes. A picked avatar file goes
 * to the presenter for upload. Submit checks the required fields, pushes the current label texts
 * to the presenter and starts its edit request. The EditUserInfoView methods let the presenter
 * refresh labels, write values back into UserProxy and close the screen.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.RegionChoseActivity;
import com.example.myjob.activity.login.SchoolChooseActivity;
import com.example.myjob.activity.presenter.EditUserInfoPresenter;
import com.example.myjob.activity.view.EditUserAgeTimePickerPopupWindow;
import com.example.myjob.activity.view.EditUserGenderPopupWindow;
import com.example.myjob.activity.view.EditUserInfoView;
import com.example.myjob.common.BitmapPicker;
import com.example.myjob.common.Constant;
import com.example.myjob.common.StuinImageLoader;
import com.example.myjob.common.Url;
import com.example.myjob.common.Util;
import com.example.myjob.model.UserProxy;

import java.io.File;

public class EditUserInfoActivity extends BaseActivity implements EditUserInfoView, View.OnClickListener, BitmapPicker.OnBitmapPickerListener {

	private EditUserInfoPresenter presenter;
	/**
	 * Holds the stored area id, or the one picked in this session. It stays 0 when none is stored;
	 * schoolId works the same way for the school.
	 */
	private int areaId;
	private ImageView avatar;
	private BitmapPicker bitmapPicker;
	private int schoolId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_info_layout);
		backActivity();
		setHeadBarText("编辑简历");
        findViewById(R.id.avatar_layout).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.gender_layout).setOnClickListener(this);
		findViewById(R.id.area_layout).setOnClickListener(this);
		findViewById(R.id.age_layout).setOnClickListener(this);
		findViewById(R.id.school_layout).setOnClickListener(this);
		// The activity is passed for each of the three constructor parameters. initPresenter runs
		// only after all click listeners are attached.
		presenter = new EditUserInfoPresenter(this, this, this);
		presenter.initPresenter();
	}

	@Override
	public void initUserInfo() {
        avatar = (ImageView)findViewById(R.id.user_avatar);
		// Avatar URL is Url.ROOT_URL followed by the profile photo path stored in UserProxy.
		StuinImageLoader.loadHeadImage(Url.ROOT_URL + UserProxy.getInstance().getProfilePhoto(""),avatar);
		setTextBase(UserProxy.getInstance().getFullName(""),R.id.user_name);
		presenter.setUserName(UserProxy.getInstance().getFullName(""));
		setTextBase(UserProxy.getInstance().getGender(""),R.id.user_gender);
		presenter.setGender(UserProxy.getInstance().getGender(""));
		setTextBase(UserProxy.getInstance().getAreaName(""),R.id.user_area);
		// An empty stored id maps to 0, because Integer.parseInt("") would throw
		// NumberFormatException. In that branch the areaId field keeps its default 0.
		if("".equals(UserProxy.getInstance().getAreaId("")))
			presenter.setUserAreaId(0);
		else
			presenter.setUserAreaId(areaId = Integer.parseInt(UserProxy.getInstance().getAreaId("")));
		presenter.setDateOfBirth(UserProxy.getInstance().getDateOfBirth(""));
		// An age of 0 counts as unknown, so the label is left blank rather than showing "0".
		if(UserProxy.getInstance().getAge(0)!=0) {
			setTextBase("" + UserProxy.getInstance().getAge(0), R.id.user_age);
		} else
			setTextBase("", R.id.user_age);
		setTextBase(UserProxy.getInstance().getTall(""),R.id.user_height);
		presenter.setUserHeight(UserProxy.getInstance().getTall(""));
		setTextBase(UserProxy.getInstance().getSchoolName(""),R.id.user_school);
		if("".equals(UserProxy.getInstance().getSchoolId("")))
			presenter.setUserSchoolId(0);
		else
		presenter.setUserSchoolId(schoolId = Integer.parseInt(UserProxy.getInstance().getSchoolId("")));
		setTextBase(UserProxy.getInstance().getMajor(""),R.id.user_major);
		presenter.setMajor(UserProxy.getInstance().getMajor(""));
	}

	@Override
	public void setUserAvatar() {
		 // Reloads the avatar from whatever photo path UserProxy currently holds.
		 StuinImageLoader.loadHeadImage(Url.ROOT_URL + UserProxy.getInstance().getProfilePhoto(""),avatar);
	}

	@Override
	public void setUserGender() {
		setTextBase(UserProxy.getInstance().getGender(""),R.id.user_gender);
	}

	@Override
	public void setUserAge(int age) {
		setTextBase(""+age,R.id.user_age);
	}

	@Override
	public void finishEditView() {
		// Broadcasts "userInfo_edit_success" before finishing so registered receivers can react to
		// the edit.
		Intent intent = new Intent("userInfo_edit_success");
		sendBroadcast(intent);
		finish();
	}

	@Override
	public void savaUserInfo() {
		UserProxy proxy = UserProxy.getInstance();
		proxy.setAreaName(getViewText(R.id.user_area));
		// areaId and schoolId hold the stored values, or those picked during this session.
		proxy.setAreaId(areaId+"");
		proxy.setFullName(getViewText(R.id.user_name));
		proxy.setGender(getViewText(R.id.user_gender));
		proxy.setDateOfBirth(presenter.getDateOfBirth());
		// Age is written only when the label is non-blank, since parseInt would throw on "". A
		// blank label keeps the previously stored age.
		if(!TextUtils.isEmpty(getViewText(R.id.user_age)))
		proxy.setAge(Integer.parseInt(getViewText(R.id.user_age)));
		proxy.setTall(getViewText(R.id.user_height));
		proxy.setSchoolName(getViewText(R.id.user_school));
		proxy.setSchoolId(schoolId + "");
		proxy.setMajor(getViewText(R.id.user_major));
	}

    @Override
    public void onClick(View v) {
		// The soft keyboard is hidden before any row or button action runs.
		Util.hideSoftInput(v, this);
        switch (v.getId()){
            case R.id.submit_btn:
                submitUserInfo();
                break;
            case R.id.avatar_layout:
                // The picker is created once and reused. onActivityResult forwards photo results
                // only when it exists.
                if (bitmapPicker == null){
                    bitmapPicker = new BitmapPicker(this);
                    bitmapPicker.setOnBitmapPickerListener(this);
                }
                bitmapPicker.startPickBitmap();
                break;
            case R.id.gender_layout:
                PopupWindow genderPop = new EditUserGenderPopupWindow(this,presenter);
                genderPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.area_layout:
                Intent intent = new Intent(this, RegionChoseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("allflag", "2");
                intent.putExtras(bundle);
                // Request code 40 is matched in onActivityResult together with result code 40.
                startActivityForResult(intent,40);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
            case R.id.age_layout:
               PopupWindow ageTimePicker =new EditUserAgeTimePickerPopupWindow(this,presenter);
                ageTimePicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
		    case R.id.school_layout:
                Intent intentSchool=new Intent(this,SchoolChooseActivity.class);
                // Request code 1 is matched there with Constant.RESPONSED_SCHOOL.
                startActivityForResult(intentSchool, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
			default:break;
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The area id is written to UserProxy straight away and to the presenter. The area name
		// reaches UserProxy only through savaUserInfo.
		if(requestCode==40&&resultCode==40){
			setText(data.getStringExtra("name"),R.id.user_area);
			areaId=data.getIntExtra("id",0);
			UserProxy.getInstance().setAreaId(areaId+"");
			presenter.setUserAreaId(areaId);
		}else if(resultCode==RESULT_OK&& requestCode == 30){
			 if (bitmapPicker != null)
	                bitmapPicker.onActivityResult(requestCode, resultCode, data);
		}else if(resultCode==Constant.RESPONSED_SCHOOL&&requestCode==1){
			setText(data.getStringExtra("schoolName"),R.id.user_school);
			schoolId=data.getIntExtra("schoolId", 0);
			presenter.setUserSchoolId(schoolId);
		}else if(resultCode==RESULT_OK&& requestCode == 31){
			if (bitmapPicker != null)
				bitmapPicker.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBitmapPicked(Bitmap bitmap, File bitmapFile) {
		// Only the file is used for the upload; the Bitmap argument is ignored.
		presenter.startUploadAvatar(bitmapFile);
	}

    private void submitUserInfo(){
        // Name, gender and area are required and are checked in that order. The first empty one
        // shows a toast and stops submission.
        if (TextUtils.isEmpty(getViewText(R.id.user_name))){
			showCustomToastBase("请输入您的真实姓名", R.drawable.shibai);
            return;
        }
        if (TextUtils.isEmpty(getViewText(R.id.user_gender))){
            showCustomToastBase("请选择您的性别", R.drawable.shibai);
            return;
        }
        if (TextUtils.isEmpty(getViewText(R.id.user_area))){
            showCustomToastBase("请选择您的区域", R.drawable.shibai);
            return;
        }
        // Free-text fields are copied again because the user may have edited them after
        // initUserInfo seeded the presenter.
        presenter.setMajor(getViewText(R.id.user_major));
		presenter.setUserName(getViewText(R.id.user_name));
        presenter.setUserHeight(getViewText(R.id.user_height));
		presenter.startEditUserInfoRequest();
    }
}
