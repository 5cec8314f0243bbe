/*
 * Edits the signed-in user's profile through two channels. The avatar upload posts a file with
 * NetUtil and answers through the JSONObject onSuccess; the other fields are gathered into an
 * EditUserInfoAPI request that startEditUserInfoRequest sends, answering through the
 * StuinHttpPostAPI callbacks. A successful upload updates the profile photo in UserProxy and the
 * view's avatar, while a successful edit closes the dialog, has the view save its info and close.
 * Status -2 on either channel loads the relaunch view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.EditUserInfoView;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.EditUserInfoAPI;
import com.example.myjob.model.UserProxy;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @ClassName: EditUserInfoPresenter
* @Description: 编辑用户信息业务
*
 */
public class EditUserInfoPresenter implements HttpAsyncCallback,StuinHttpPostAPI.RequestCallBack{
	
	private EditUserInfoView view;
	private ReLaunchView reLaunchView;
	private ProgressDialogView dialogView;
	private EditUserInfoAPI editAPI;
	private String[] genderArray;
	/**
	 * Copy of the last date handed to the request, so getDateOfBirth can return it; null until
	 * setDateOfBirth is called.
	 */
	private String dateOfBirth;
	
	public EditUserInfoPresenter(EditUserInfoView view,ReLaunchView reLaunchView,ProgressDialogView dialogView){
		this.view = view;
		this.reLaunchView = reLaunchView;
		this.dialogView = dialogView;
		editAPI = new EditUserInfoAPI();
		genderArray = new String[]{"男","女"};
	}
	
	/**
	 * 初始化
	 */
	public void initPresenter(){
		view.initUserInfo();
	}
	
	/**
	 * 上传用户肖像
	 * @param file
	 */
	public void startUploadAvatar(File file){
		NetUtil.HttpPostPic("user/upload_profile", file, this);
	}
	
	/**
	 * 开始修改信息
	 */
	public void startEditUserInfoRequest(){
		dialogView.showDialog("更新中...");
		editAPI.asyncPostInvoke(this);
	}

	/**
	 * Reads jsonStatus: -2 loads the relaunch view and 1 stores the "profilePhoto" value; other
	 * statuses do nothing. A missing key throws JSONException, which is only printed, so the view
	 * is left unchanged.
	 */
	public void onSuccess(JSONObject json) {
		try {
			int stuinStatus = json.getInt("jsonStatus");
			if(stuinStatus == -2){
				// 权限异常
				reLaunchView.loadReLaunchView();
			}else if(stuinStatus == 1){
				// 设置用户头像
				UserProxy.getInstance().setProfilePhoto(json.getString("profilePhoto"));
				// Runs after UserProxy holds the new photo, so the view reads the updated value.
				view.setUserAvatar();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取性别的条目数目
	 * @return
	 */
	public int getGenderCount(){
		return genderArray != null ? genderArray.length : 0;
	}
	
	/**
	 * 获取性别条目
	 * @param position
	 * @return
	 */
	public String getGenderItem(int position){
		return genderArray != null ? genderArray[position] : null;
	}
	
	/**
	 * 修改性别
	 * @param gender
	 */
	public void showGender(String gender){
		// Updates only UserProxy and the displayed gender; the request gets the gender through
		// setGender.
		UserProxy.getInstance().setGender(gender);
		view.setUserGender();
	}

	public void onSuccess(StuinHttpPostAPI<?> httpPostAPI) {
		if(httpPostAPI == editAPI){
			dialogView.dismissDialog();
			view.savaUserInfo();
			view.finishEditView();
		}
	}

	public void onFailed(Exception e, String error) {
		// Dismissed on any failure, since startEditUserInfoRequest showed it; the upload path
		// shows no dialog.
		dialogView.dismissDialog();
		// 重新登录处理
		if(e instanceof StuinException){
			StuinException exc = (StuinException) e;
			if(exc.getJsonStatus() == -2){
				reLaunchView.loadReLaunchView();
			}
		}
	}
	
	/**
	 * 设置性别ID
	 * @param gender
	 */
	public void setGender(String gender){
		editAPI.setGenderId(gender);
	}
	
	/**
	 * 设置日期
	 * @param date
	 */
	public void setDateOfBirth(String date){
		editAPI.setDateOfBirth(date);
		dateOfBirth = date;
	}
	
	/**
	 * 显示用户年龄
	 * @param age
	 */
	public void showUserAgeView(int age){
		view.setUserAge(age);
	}
	
	/**
	 * 设置地区ID
	 * @param regionId
	 */
	public void setUserAreaId(int regionId){
		editAPI.setRegionId(regionId);
	}
	
	/**
	 * 设置学校ID
	 * @param schoolId
	 */
	public void setUserSchoolId(int schoolId){
		editAPI.setSchoolId(schoolId);
	}

	/**
	 * 设置用户名称
	 * @param userName
	 */
	public void setUserName(String userName){
		editAPI.setUserName(userName);
	}
	
	/**
	 * 设置身高
	 * @param height
	 */
	public void setUserHeight(String height){
		editAPI.setUserHeight(height);
	}
	
	/**
	 * 设置专业
	 * @param major
	 */
	public void setMajor(String major){
		editAPI.setMajor(major);
	}
	
	/**
	 * 获取出生日期
	 * @return
	 */
	public String getDateOfBirth(){
		return dateOfBirth;
	}
	
}
