/*
 * Fetches root regions by GET and maps the results array onto Region objects with fastjson,
 * matching JSON keys to Region's properties by name.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.http.StuinHttpGetAPI;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllRegionAPI extends StuinHttpGetAPI<List<Region>> {

	public AllRegionAPI() {
		super("entity/root_regions");
	}

	@Override
	protected List<Region> parseStringJson(JSONObject json) throws Exception {
		JSONArray array = json.getJSONArray("results");
		return createRegionList(array);
	}

	public static List<Region> createRegionList(JSONArray array) {

		// The array is converted through its text form, so each element must be a JSON object.
		return com.alibaba.fastjson.JSONArray.parseArray(array.toString(),
				Region.class);
	}
}
