/*
 * Adds a job to the user's favourites by posting its id as "JobId" to "user/add_favorite".
 * setJobId must be called first, because an unset id is sent as 0. Any parsed response becomes the
 * fixed string "success".
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class JobCollectPostAPI extends StuinHttpPostAPI<String> {
    private int jobId;


    public JobCollectPostAPI() {
        super("user/add_favorite");
    }

    @Override
    protected void replenishRequestParams(Map<String, Object> requestParams) {
        requestParams.put("JobId",jobId);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return "success";
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }
}
