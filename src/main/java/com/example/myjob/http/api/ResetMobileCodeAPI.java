/*
 * Posts a mobile number to an endpoint whose tag the caller supplies and reports "success" without
 * reading the response body; set the number before the parameters are built, or the map gets a
 * null "Mobile".
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class ResetMobileCodeAPI extends StuinHttpPostAPI<String>{

	private String mobile;

	public ResetMobileCodeAPI(String tag) {
		super(tag);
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
