/*
 * Posts to the login-check endpoint; reaching parseStringJson means jsonStatus was 1, so the body
 * is ignored and "success" is returned.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import org.json.JSONObject;

@Deprecated
public class AppStartCheckLoginPostAPI extends StuinHttpPostAPI<String> {

	public AppStartCheckLoginPostAPI() {
		super("account/is_login");

	}

	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		return "success";
	}
}
