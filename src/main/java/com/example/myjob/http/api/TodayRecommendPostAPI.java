/*
 * Posts a region id to job/search_recommended and reuses JobSearchResultPostAPI.createJobList to
 * turn the "results" array into JobModel objects.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.JobModel;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayRecommendPostAPI extends StuinHttpPostAPI<List<JobModel>>{
	
	/**
	 * Stays 0 if setRegionId is not called before the request parameters are built.
	 */
	private int regionId;

	public TodayRecommendPostAPI() {
		super("job/search_recommended");
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> params) {
		params.put("RegionId", regionId);
	}

	@Override
	protected List<JobModel> parseStringJson(JSONObject json) throws Exception {
		JSONArray jsonArray = json.getJSONArray("results");
		return JobSearchResultPostAPI.createJobList(jsonArray);
	}
	
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

}
