/*
 * Applies for a job whose id is appended to the request tag, and returns the "contactPhone" string
 * from the response. getString throws if that key is missing, so a response without it fails to
 * parse instead of yielding null.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import org.json.JSONObject;

public class JobEnrollPostAPI extends StuinHttpPostAPI<String> {
    private int jobId;

    public JobEnrollPostAPI() {
        super("user/job_apply/");
    }

    @Override
    protected void replenishRequestTag(StringBuilder tag) {
        tag.append(jobId);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        String contactPhone = jsonObject.getString("contactPhone");
        return contactPhone;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }
}
