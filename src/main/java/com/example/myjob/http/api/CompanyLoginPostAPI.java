/*
 * Logs a company account in by posting credentials and device details. On success, the returned
 * userId and token are written to the UserProxy singleton.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.Constant;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.UserProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyLoginPostAPI extends StuinHttpPostAPI<String> {

	public CompanyLoginPostAPI() {
		super("account/company_login");

	}

	private String mobile;
	private String password;
	private String deviceToken;

	@Override
	protected void replenishRequestParams(Map<String, Object> paramsMap) {
		paramsMap.put("Mobile", mobile);
		paramsMap.put("Password", password);
		paramsMap.put("DeviceToken", deviceToken);
		// Empty strings are still sent, unlike null fields, which the facade drops.
		paramsMap.put("Latitude", "");
		paramsMap.put("Longitude", "");
		paramsMap.put("Device", "Android");
		paramsMap.put("DownloadFromApplicationId",
				Constant.downloadFromApplicationId);
		// CityId is read from UserProxy at send time, not from a setter.
		paramsMap.put("CityId", UserProxy.getInstance().getRegionId("1"));
		paramsMap.put("VersionNumber", "2.4.1");
	}

	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		saveCompanyInfo(json);
		return "success";
	}

	public static void saveCompanyInfo(JSONObject json) {
		UserProxy userInfo = UserProxy.getInstance();
		try {
			// Because the facade reads the token each time it builds a request, later requests
			// carry the token stored here.
			userInfo.setUserId(json.getInt("userId"));
			userInfo.setToken(json.getString("token"));
		} catch (JSONException e) {
			// A missing userId or token is only printed, so the call still returns "success".
			e.printStackTrace();
		}
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

}
