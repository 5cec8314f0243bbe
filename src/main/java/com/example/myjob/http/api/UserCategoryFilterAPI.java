/*
 * Reads the user's job category filter with a GET request and reuses
 * JobCategoryPostAPI.createPositionList to map the "results" array into FilterCategories objects.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.domin.FilterCategories;
import com.example.myjob.http.StuinHttpGetAPI;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCategoryFilterAPI extends StuinHttpGetAPI<List<FilterCategories>>{

	public UserCategoryFilterAPI() {
		super("user/filter_job_category");
	}

	@Override
	protected List<FilterCategories> parseStringJson(JSONObject json)
			throws Exception {
	
		JSONArray array = json.getJSONArray("results");
        return JobCategoryPostAPI.createPositionList(array);
	}

	

}
