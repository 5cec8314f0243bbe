/*
 * Fetches entries from user/user_rating_line with a GET request; createRatingList turns the
 * "results" array back into text and lets fastjson bind each element to WorkRatingModel, and being
 * static it can map any array of that shape.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpGetAPI;
import com.example.myjob.model.WorkRatingModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkRatingAPI extends StuinHttpGetAPI<List<WorkRatingModel>>{

	public WorkRatingAPI() {
		super("user/user_rating_line");
	}

	@Override
	protected List<WorkRatingModel> parseStringJson(JSONObject json) throws Exception {
		JSONArray array = json.getJSONArray("results");
		return createRatingList(array);
	}
	
	public static List<WorkRatingModel> createRatingList(JSONArray array){
		  List<WorkRatingModel> models = com.alibaba.fastjson.JSONArray.parseArray(array.toString(), WorkRatingModel.class);
		return models;
	}
}
