/*
 * Posts the user's job category filter as one "Categories" string taken verbatim from
 * setCategoryIds; the response is not parsed and parseStringJson returns null.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class UpdateJobFilterAPI extends StuinHttpPostAPI<String>{
	
	private String categoryIds;

	public UpdateJobFilterAPI() {
		super("user/update_filter_job_category");
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> params) {
		params.put("Categories", categoryIds);
		
	}

	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		return null;
	}
	
	public void setCategoryIds(String categoryIds) {
		this.categoryIds = categoryIds;
	}

}
