/*
 * Posts the user's profile fields, taking the mobile number from UserProxy at send time rather
 * than from a setter. The reply body is ignored, so lastResult is null after success.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.UserProxy;

import java.util.Map;

import org.json.JSONObject;

public class EditUserInfoAPI extends StuinHttpPostAPI<String> {

	public EditUserInfoAPI() {
		super("user/update");

	}

	private String userName;
	private String gender;
	private String dateOfBirth;
	private String userHeight;
	private String major;
	private int schoolId;
	private int regionId;

	@Override
	protected void replenishRequestParams(Map<String, Object> paramsMap) {
		paramsMap.put("Mobile", UserProxy.getInstance().getMobile(""));
		// An unset schoolId or regionId is sent as "0", while null Strings are omitted.
		paramsMap.put("SchoolId", schoolId);
		paramsMap.put("FullName", userName);
		paramsMap.put("DateOfBirth", dateOfBirth);
		paramsMap.put("Gender", gender);
		// The value set through setUserHeight is posted under the key Tall, and setGenderId's
		// value goes under Gender.
		paramsMap.put("Tall", userHeight);
		paramsMap.put("RegionId", regionId);
		paramsMap.put("Major", major);
	}

	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		return null;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setGenderId(String genderId) {
		this.gender = genderId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setUserHeight(String userHeight) {
		this.userHeight = userHeight;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public void setMajor(String major) {
		this.major = major;
	}

}
