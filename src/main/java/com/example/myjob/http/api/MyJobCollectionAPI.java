/*
 * Fetches the user's saved jobs from "user/get_favorite_list" and reuses
 * JobSearchResultPostAPI.createJobList. Favourites therefore get the same per-entry skipping, wage
 * formatting and date trimming as search results.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.JobModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的职位收藏
 */
public class MyJobCollectionAPI extends StuinHttpPostAPI<List<JobModel>> {


    public MyJobCollectionAPI() {
        super("user/get_favorite_list");
    }

    @Override
    protected List<JobModel> parseStringJson(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        return JobSearchResultPostAPI.createJobList(jsonArray);
    }
}
