/*
 * Resets a password by posting the mobile number, the verification code and the new password, and
 * returns "success" once the server status is 1.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class FindPasswordAPI extends StuinHttpPostAPI<String> {

	private String mobile;
	private String verificationCode;
	private String password;

	public FindPasswordAPI() {
		super("account/reset_user_password");

	}

	/**
	 * Lets the same three parameters be posted to a different tag, which may also be a full http
	 * or https URL.
	 */
	public FindPasswordAPI(String tag) {
		super(tag);
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> paramsMap) {
		paramsMap.put("Mobile", mobile);
		paramsMap.put("MobileVerificationCode", verificationCode);
		paramsMap.put("Password", password);
	}

	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		return "success";
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
