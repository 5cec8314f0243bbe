/*
 * Sends the caller's region version and returns the server's version number, read from the
 * lowercase top-level key "version" rather than from results.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class CheckRegionUpdatePostAPI extends StuinHttpPostAPI<Integer> {

	public CheckRegionUpdatePostAPI() {
		super("entity/region_update");

	}

	private int regionVersion;

	@Override
	protected void replenishRequestParams(Map<String, Object> paramsMap) {
		super.replenishRequestParams(paramsMap);
		// An unset regionVersion is sent as "0".
		paramsMap.put("Version", regionVersion);
	}

	@Override
	protected Integer parseStringJson(JSONObject json) throws Exception {
		return json.getInt("version");
	}

	public void setRegionVersion(int regionVersion) {
		this.regionVersion = regionVersion;
	}

}
