/*
 * Fetches the term list, hands the raw "results" array text to FileUtils.saveLocal under "terms",
 * and builds TermModel objects from that same text.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.FileUtils;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.TermModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TermAPI extends StuinHttpPostAPI<List<TermModel>>{
	public TermAPI(String requestTag) {
		super(requestTag);
	}
	@Override
	protected List<TermModel> parseStringJson(JSONObject json) throws Exception {
		JSONArray jsonArray = json.getJSONArray("results");
		FileUtils.saveLocal(jsonArray.toString(), "terms");
		return parseTermsData(jsonArray.toString());
	}
	
	/**
	 * Takes JSON text, the same form passed to saveLocal. Unlike the other list parsers here, any
	 * failure, whether malformed text or one element lacking Name or TermId, returns null rather
	 * than a partial list, so callers must check for null.
	 */
	public static List<TermModel> parseTermsData(String jsonarray){
		List<TermModel> list = new ArrayList<TermModel>();
		try {
			JSONArray jsonArray = new JSONArray(jsonarray);
			
			for(int i = 0; i<jsonArray.length(); i++){
				TermModel termModel = new TermModel();
				JSONObject object = jsonArray.getJSONObject(i);
				termModel.setName(object.getString("Name"));
				termModel.setTermId(object.getInt("TermId"));
				list.add(termModel);
			}

		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}
