/*
 * Fetches home-page banner images for a region with a GET request; the region id goes into the
 * request tag rather than the parameters, and each "results" element is mapped to IndexImages with
 * Gson.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.domin.IndexImages;
import com.example.myjob.http.StuinHttpGetAPI;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopBannerAPI extends StuinHttpGetAPI<List<IndexImages>>{
	
	private int regionId;
	
	public TopBannerAPI() {
		super("advertising/get_home_page_advertising_v3/");
	}
	
	@Override
	protected void replenishRequestTag(StringBuilder tag) {
		// Appended with no separator; the constructor's string already ends in a slash.
		tag.append(regionId);
	}

	@Override
	protected List<IndexImages> parseStringJson(JSONObject json)
			throws Exception {
		JSONArray array = json.getJSONArray("results");
		return createBannerList(array);
	}
	
	public static List<IndexImages> createBannerList(JSONArray array){
		List<IndexImages> bannerList=new ArrayList<IndexImages>();
		for(int i = 0; i < array.length(); i++){
			try {
				JSONObject obj1 = array.getJSONObject(i);
				// Only JSONException is caught; a Gson parse error is unchecked, so it propagates
				// out and ends the whole list.
				Gson gson = new Gson();
				IndexImages school = gson.fromJson(obj1.toString(), IndexImages.class);
				bannerList.add(school);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    }
		return bannerList;
	}
	
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

}
