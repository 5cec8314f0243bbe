/*
 * Reads AndroidUserVersionCode from the first results entry; an empty or missing array throws,
 * which the base class reports as a failure.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import org.json.JSONObject;

public class AppVersionCodePostAPI extends StuinHttpPostAPI<Integer> {

	public AppVersionCodePostAPI() {
		super("entity/setting");
	}

	@Override
	protected Integer parseStringJson(JSONObject json) throws Exception {
		return json.getJSONArray("results").getJSONObject(0)
				.getInt("AndroidUserVersionCode");
	}
}
