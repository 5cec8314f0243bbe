/*
 * Fetches job categories from "entity/job_all_category" and turns the response's "results" array
 * into FilterCategories objects, each holding an id and a name. The static converter can also be
 * called on its own with any array of that shape.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.domin.FilterCategories;
import com.example.myjob.http.StuinHttpPostAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobCategoryPostAPI extends StuinHttpPostAPI<List<FilterCategories>> {

    public JobCategoryPostAPI() {
        super("entity/job_all_category");
    }

    @Override
    protected List<FilterCategories> parseStringJson(JSONObject jsonObject) throws Exception {
        // getJSONArray throws when "results" is missing or is not an array, and that exception
        // leaves parseStringJson uncaught.
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        return createPositionList(jsonArray);
    }

    public static List<FilterCategories> createPositionList(JSONArray jsonArray){
        List<FilterCategories> categoriesList = new ArrayList<FilterCategories>();
        if(jsonArray.length()>0){
            for(int i=0;i<jsonArray.length();i++){
                // An entry lacking an integer CategoryId or a string Name throws here; its trace
                // is printed and the entry is skipped. The returned list keeps only complete
                // entries, in array order.
                try {
                    FilterCategories post = new FilterCategories();
                    JSONObject object = jsonArray.getJSONObject(i);
                    post.setCategoryId(object.getInt("CategoryId"));
                    post.setName(object.getString("Name"));
                    categoriesList.add(post);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return categoriesList;
    }
}
