/*
 * Requests a registration verification code for a mobile number: setMobile stores the number,
 * replenishRequestParams posts it as "Mobile", and any response that reaches parsing becomes
 * "success" without its body being read.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class RegisterUserAPIStep1 extends StuinHttpPostAPI<String>{

	private String mobile;

	public RegisterUserAPIStep1() {
		super("account/get_register_user_mobile_verification_code");
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> params) {
		params.put("Mobile", mobile);
	}

	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		return "success";
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
}
