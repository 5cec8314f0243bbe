/*
 * Fetches per-category applied-job counts with a GET request and maps each "results" element to a
 * WorkTimesModel in createWorkTimesList.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpGetAPI;
import com.example.myjob.model.WorkTimesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserWorkTimesAPI extends StuinHttpGetAPI<List<WorkTimesModel>>{

	public UserWorkTimesAPI() {
		super("user/applied_job_count");
	}

	@Override
	protected List<WorkTimesModel> parseStringJson(JSONObject json) throws Exception {
		JSONArray array = json.getJSONArray("results");
		return createWorkTimesList(array);
	}
	
	public static List<WorkTimesModel> createWorkTimesList(JSONArray array){
		List<WorkTimesModel> models = new ArrayList<WorkTimesModel>();
		if(array.length() > 0){
			for(int i = 0; i <array.length(); i++){
				// All four keys are read with getters that throw when a key is missing, so such an
				// element is skipped and the rest are kept; an empty array yields an empty list.
				try {
					WorkTimesModel model = new WorkTimesModel();
					JSONObject object = array.getJSONObject(i);
					model.setAppliedJobs(object.getInt("AppliedJobs"));
					model.setAppliedJobsTotal(object.getInt("AppliedJobsTotal"));
					model.setCategoryId(object.getInt("CategoryId"));
					model.setCategoryName(object.getString("CategoryName"));
					models.add(model);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return models;
	}

}
