/*
 * Posts a search subscription update made of region, category and term strings plus an ordering
 * id; the endpoint tag comes from the caller and parseStringJson returns null without reading the
 * response.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class UpdateSearchSubscibeAPI extends  StuinHttpPostAPI<String>{

	private String Regions;
	 private String Categories;
	 private String Terms;

	 /**
	  * Stays 0 unless setOrderById is called, just as the three string fields stay null.
	  */
	 private int OrderById;

	 public UpdateSearchSubscibeAPI(String requestTag)
	  {
		 super(requestTag);
	  }
	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		return null;
	}
	 
	
	@Override
	protected void replenishRequestParams(Map<String, Object> params) {
		// Calling the superclass first keeps whatever parameters it adds; the four keys below are
		// put afterwards, so they replace any same-named entries.
		super.replenishRequestParams(params);
		params.put("Regions", getRegions());
		params.put("Categories", getCategories());
		params.put("Terms", getTerms());
		params.put("OrderById", getOrderById());
	
	}


	public String getRegions() {
		return Regions;
	}

	public void setRegions(String regions) {
		Regions = regions;
	}

	public int getOrderById() {
		return OrderById;
	}

	public void setOrderById(int orderById) {
		OrderById = orderById;
	}

	public String getCategories() {
		return Categories;
	}

	public void setCategories(String categories) {
		Categories = categories;
	}

	public String getTerms() {
		return Terms;
	}

	public void setTerms(String terms) {
		Terms = terms;
	}
	
	
  

}
