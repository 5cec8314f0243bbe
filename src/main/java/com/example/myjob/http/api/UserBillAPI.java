/*
 * Fetches the user's bill summary; the "results" array is turned back into text and bound to
 * UserBillModel objects by fastjson's parseArray, so field mapping follows fastjson's rules for
 * that class.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.UserBillModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBillAPI extends StuinHttpPostAPI<List<UserBillModel>>{

	public UserBillAPI() {
		super("user/get_user_bill_summary");
	}

	@Override
	protected List<UserBillModel> parseStringJson(JSONObject json)
			throws Exception {
		JSONArray array = json.getJSONArray("results");
		  List<UserBillModel> models = com.alibaba.fastjson.JSONArray.parseArray(array.toString(), UserBillModel.class);
		return models;
	}

	

}
