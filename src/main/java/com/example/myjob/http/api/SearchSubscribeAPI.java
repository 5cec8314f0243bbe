/*
 * Fetches one page of jobs for the current region and turns each result into a JobModel. Paging
 * comes from setPageIndex and setPageSize, the region is read from UserProxy when the parameters
 * are built, and parseStringJson maps the "results" array field by field.
 */
package com.example.myjob.http.api;

import android.util.Log;

import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.JobModel;
import com.example.myjob.model.UserProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSubscribeAPI extends StuinHttpPostAPI<List<JobModel>>{

	private int pageIndex;
	private int pageSize;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public SearchSubscribeAPI(String requestTag) {
		super(requestTag);
	}

	@Override
	protected List<JobModel> parseStringJson(JSONObject json) throws Exception {
		// A missing "results" key throws out of this method; an empty array yields an empty list.
		JSONArray jsonArray = json.getJSONArray("results");
		Log.i("xx", "jsonarraysearchsubscibe="
				+ jsonArray.length());
		List<JobModel> jobs = new ArrayList<JobModel>();
		if(jsonArray.length()>0){
			for(int i = 0; i <jsonArray.length(); i++){
				// Each element has its own try, so a JSONException from a required key (JobId,
				// CategoryId or DatePublished) drops only that job and the rest are still added.
				try {
					JSONObject object = jsonArray.getJSONObject(i);
					JobModel jobModel = new JobModel();
					jobModel.setJobId(object.getInt("JobId"));
					jobModel.setTitle(object.optString("Title"));
					jobModel.setCategoryId(object.getInt("CategoryId"));
					jobModel.setCategoryName(object.optString("CategoryName"));
					jobModel.setCompanyName(object.optString("CompanyName"));
					jobModel.setTerm(object.optString("Term"));
					jobModel.setIncludeDinner(object.optBoolean("IncludeDinner"));
					jobModel.setIncludeRoom(object.optBoolean("IncludeRoom"));
					jobModel.setIncludeCommission(object.optBoolean("IncludeCommission"));
					jobModel.setGender(object.optString("Gender"));
					DecimalFormat dcFormat = new DecimalFormat("0.0");
					double wageDou = object.optDouble("Wage");
				
					// Wage keeps one decimal only when it has a fractional part: 12.5 gives "12.5"
					// and 12.0 gives "12". A missing Wage comes back as NaN, which casts to 0 and
					// fails the test, giving "0".
					if (wageDou - (int) wageDou > 0) {
						jobModel.setWage(dcFormat.format(wageDou));
					} else {
						jobModel.setWage("" + (int) wageDou);
					}
					jobModel.setWageUnit(object.optString("WageUnit"));
					jobModel.setWageUnitId(object.optInt("WageUnitId"));
					jobModel.setRegion(object.optString("Region"));
					// Keeps the last two dash-separated parts: "a-b-c" becomes "b-c" and "a-b"
					// stays "a-b"; any other part count leaves the published date unset.
					String[] splitTime = object.getString("DatePublished").split("-");
					if(splitTime.length ==2){
						jobModel.setDatePublished(splitTime[0]+"-"+splitTime[1]);
					}else if(splitTime.length ==3){
						jobModel.setDatePublished(splitTime[1]+"-"+splitTime[2]);
					}
					jobModel.setViewTimes(object.optInt("ViewTimes"));
					jobModel.setVerified(object.optBoolean("Verified"));
					jobModel.setDeposit(object.optBoolean("Deposit"));
					jobModel.setReptile(object.optBoolean("Reptile"));
					jobModel.setSticky(object.optBoolean("Sticky"));
					jobModel.setGroup1(object.optString("Group1"));
					jobModel.setGroup2(object.optString("Group2"));
					jobModel.setGroup3(object.optString("Group3"));
					jobModel.setGroup4(object.optString("Group4"));
					jobModel.setRowNumber(object.optInt("RowNumber"));
					jobs.add(jobModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return jobs;
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> params) {
		params.put("PageIndex",pageIndex);
		params.put("PageSize",pageSize);
		// The region id string from UserProxy is parsed to an int here; a non-numeric value would
		// throw NumberFormatException.
		params.put("RegionId", Integer.parseInt(UserProxy.getInstance().getRegionId("1")));
		
	}
}
