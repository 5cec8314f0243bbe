/*
 * Runs a paged job search and converts the reply into a SearchResultModel holding the "exists"
 * value and a list of JobModel. Callers set the page, title, region and filters.
 * replenishRequestParams always sends the page, a fixed page size of 10, the region and the title,
 * and sends each of the four filters only when it is not -1. createJobList turns each array entry
 * into a JobModel with display-ready wage and date strings, and the favourites request in this
 * package reuses it.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.JobModel;
import com.example.myjob.model.SearchResultModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobSearchResultPostAPI extends StuinHttpPostAPI<SearchResultModel> {

    /**
     * Integer fields start at 0, not -1. A filter is therefore left out only when its setter is
     * explicitly called with -1; an untouched filter is sent as 0.
     */
    private int pageIndex;
    private String jobTitle;
    private int categoryId;
    private int gender;
    private int termId;
    private int orderById;
    private int regionId;

    public JobSearchResultPostAPI() {
        super("job/search");
    }

    @Override
    protected void replenishRequestParams(Map<String, Object> requestParams) {
        requestParams.put("PageIndex",pageIndex);
        requestParams.put("PageSize",10);
        requestParams.put("RegionId",regionId);
        requestParams.put("JobTitle",jobTitle);
        // -1 marks "no filter": gender -1 omits the Gender key entirely, while gender 1 sends
        // Gender=1.
        if((gender != -1)){
            requestParams.put("Gender",gender);
        }
        if(termId != -1){
            requestParams.put("TermId",termId);
        }
        if(orderById != -1){
            requestParams.put("OrderById",orderById);
        }
        if(categoryId != -1){
            requestParams.put("CategoryId",categoryId);
        }
    }

    @Override
    protected SearchResultModel parseStringJson(JSONObject jsonObject) throws Exception {
        SearchResultModel searchResultModel = new SearchResultModel();
        // getInt and getJSONArray throw if "exists" or "results" is missing, which aborts the
        // whole parse. Failures inside single entries are handled separately below.
        searchResultModel.setExists(jsonObject.getInt("exists"));
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        searchResultModel.setJobModels(createJobList(jsonArray));
        return searchResultModel;
    }

    public static List<JobModel> createJobList(JSONArray jsonArray){
        List<JobModel> jobList = new ArrayList<JobModel>();
        if(jsonArray.length()>0){
            for(int i=0;i<jsonArray.length();i++){
                // Only JobId, CategoryId and DatePublished are read with throwing getters, so an
                // entry lacking any of them is skipped. Every other field uses opt getters, which
                // fall back to an empty string, false, 0 or NaN.
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    JobModel model = new JobModel();
                    model.setJobId(object.getInt("JobId"));
                    model.setTitle(object.optString("Title"));
                    model.setCategoryId(object.getInt("CategoryId"));
                    model.setCategoryName(object.optString("CategoryName"));
                    model.setCompanyName(object.optString("CompanyName"));
                    model.setTerm(object.optString("Term"));
                    model.setIncludeDinner(object.optBoolean("IncludeDinner"));
                    model.setIncludeRoom(object.optBoolean("IncludeRoom"));
                    model.setIncludeCommission(object.optBoolean("IncludeCommission"));
                    model.setGender(object.optString("Gender"));
                    // Whole wages print without decimals and fractional ones with one decimal:
                    // 15.0 gives "15" and 12.5 gives "12.5". A missing Wage yields NaN; the
                    // comparison with NaN is false and (int)NaN is 0, so it shows "0".
                    DecimalFormat dcFormat = new DecimalFormat("0.0");
                    double wageDou = object.optDouble("Wage");
                    if(wageDou-(int)wageDou > 0){
                        model.setWage(dcFormat.format(wageDou));
                    } else {
                        model.setWage((int)wageDou + "");
                    }
                    model.setWageUnit(object.optString("WageUnit"));
                    model.setWageUnitId(object.optInt("WageUnitId"));
                    model.setRegion(object.optString("Region"));
                    // Keeps the last two dash-separated parts: a three-part value "a-b-c" becomes
                    // "b-c", and a two-part value stays as it is. Any other count leaves the date
                    // unset.
                    String[] splitTime = object.getString("DatePublished").split("-");
                    if(splitTime.length == 2){
                        model.setDatePublished(splitTime[0] + "-" + splitTime[1]);
                    } else if(splitTime.length == 3){
                        model.setDatePublished(splitTime[1] + "-" + splitTime[2]);
                    }
                    model.setViewTimes(object.optInt("ViewTimes"));
                    model.setVerified(object.optBoolean("Verified"));
                    model.setDeposit(object.optBoolean("Deposit"));
                    model.setReptile(object.optBoolean("Reptile"));
                    model.setSticky(object.optBoolean("Sticky"));
                    model.setGroup1(object.optString("Group1"));
                    model.setGroup2(object.optString("Group2"));
                    model.setGroup3(object.optString("Group3"));
                    model.setGroup4(object.optString("Group4"));
                    model.setRowNumber(object.optInt("RowNumber"));
                    jobList.add(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jobList;
    }


    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setOrderById(int orderById) {
        this.orderById = orderById;
    }


    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }
}
