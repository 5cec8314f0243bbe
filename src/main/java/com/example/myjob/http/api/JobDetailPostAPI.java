/*
 * Loads one job's details. The job id set by setJobId is appended to the request tag, and the
 * response's "result" object is mapped onto a JobDetailModel.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.JobDetailModel;

import org.json.JSONObject;

public class JobDetailPostAPI extends StuinHttpPostAPI<JobDetailModel> {

    private int jobId;

    public JobDetailPostAPI() {
        super("job/detail/");
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    @Override
    protected void replenishRequestTag(StringBuilder tag) {
        tag.append(jobId);
    }

    @Override
    protected JobDetailModel parseStringJson(JSONObject jsonObject) throws Exception {
        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
        return createJobModel(jsonObject1);
    }

    public static JobDetailModel createJobModel(JSONObject jsonObject){
        // Bridges two JSON libraries: the org.json object is printed to text, and fastjson reads
        // that text into JobDetailModel, matching keys to the model's properties by fastjson's own
        // rules.
        JobDetailModel model = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(),JobDetailModel.class);
        return model;
    }

}
