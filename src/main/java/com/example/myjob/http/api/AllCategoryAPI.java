/*
 * Posts for the category list, hands the raw results array text to FileUtils.saveLocal under
 * "AllCategory", then builds Category objects from that text with parseCategoriesData.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.FileUtils;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllCategoryAPI extends StuinHttpPostAPI<List<Category>> {

	public AllCategoryAPI(String requestTag) {
		super(requestTag);
	}

	@Override
	protected List<Category> parseStringJson(JSONObject json) throws Exception {
		List<Category> list = new ArrayList<Category>();
		JSONArray jsonArray = json.getJSONArray("results");
		// The array is saved before any element is checked, so a malformed list is still stored.
		FileUtils.saveLocal(jsonArray.toString(), "AllCategory");
		return parseCategoriesData(jsonArray.toString());
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> paramsMap) {
		super.replenishRequestParams(paramsMap);

	}

	public static List<Category> parseCategoriesData(String jsonarray) {
		List<Category> list=new ArrayList<Category>();
		try {
			JSONArray jsonArray = new JSONArray(jsonarray);
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				Category category=new Category();
				category.setCategoryId(jsonObject.getInt("CategoryId"));
				category.setName(jsonObject.getString("Name"));
				list.add(category);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// One bad element, such as a missing Name, discards the whole list and yields null,
			// which the base class stores in lastResult and reports as success.
			list = null;
		}
		return list;
		
	}
}
