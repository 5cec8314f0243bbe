/*
 * Posts a mobile number and a verification code and returns "success" when the server accepts
 * them.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class CommitVerificationAPI extends StuinHttpPostAPI<String> {

	private String mobile, verificationCode;

	public CommitVerificationAPI() {
		// The leading slash is kept, so the URL is Url.ROOT_URL followed directly by
		// "/account/verifyresetpassword".
		super("/account/verifyresetpassword");
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> paramsMap) {
		// A null mobile or code is dropped by the facade rather than sent empty.
		paramsMap.put("Mobile", mobile);
		paramsMap.put("MobileVerificationCode", verificationCode);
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

}
