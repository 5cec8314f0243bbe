/*
 * Posts jobId as JobId to cancel a favorite and returns "success" whenever the server status is 1.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class CancelFavoritePostAPI extends StuinHttpPostAPI<String> {

	public int jobId;

	public CancelFavoritePostAPI() {
		super("user/cancel_favorite");
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> paramsMap) {
		// The int is boxed to Integer and sent as text, so an unset jobId goes out as "0".
		paramsMap.put("JobId", jobId);
	}

	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		return "success";
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}
}
