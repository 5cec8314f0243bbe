/*
 * Files a complaint about a job. The job id goes into the request tag, while the status id and the
 * description travel as parameters.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class JobDetailComplainPostAPI extends StuinHttpPostAPI<String> {
    private int jobId;
    private int statusId;
    private String description;

    public JobDetailComplainPostAPI() {
        super("user/job_complain/");
    }

    @Override
    protected void replenishRequestTag(StringBuilder tag) {
        // The job id goes into the tag, not the parameter map, and an unset id appends 0.
        tag.append(jobId);
    }

    @Override
    protected void replenishRequestParams(Map<String, Object> requestParams) {
        requestParams.put("StatusId",statusId);
        requestParams.put("Description",description);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // The value is discarded. The call only makes parsing throw a JSONException when
        // "jsonStatus" is absent, so "success" is returned only for responses that carry that key.
        jsonObject.getString("jsonStatus");
        return "success";
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
