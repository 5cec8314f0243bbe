/*
 * Fetches the sub-regions of the user's current region, whose id from UserProxy is appended to the
 * request tag. The raw "results" array is first written to a local file keyed by that same id. It
 * is then parsed into RegionModel objects by parseRegionData, which works on a JSON string and can
 * be called on its own.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.FileUtils;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.RegionModel;
import com.example.myjob.model.UserProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取县区的列表接口
 */
public class RegionGetPostAPI extends StuinHttpPostAPI<List<RegionModel>> {

    public RegionGetPostAPI() {
        super("entity/sub_regions/");
    }

    @Override
    protected void replenishRequestTag(StringBuilder tag) {
        tag.append(UserProxy.getInstance().getRegionId("1"));
    }

    @Override
    protected List<RegionModel> parseStringJson(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        //将获取的数据保存在本地
        FileUtils.saveLocal(jsonArray.toString(), "allregions_" + UserProxy.getInstance().getRegionId("1"));
        return parseRegionData(jsonArray.toString());
    }

    /*
     * 解析县的数据
     */
    public static List<RegionModel> parseRegionData(String string) {
        // Unlike the other list parsers here, one bad entry discards the whole result. A non-array
        // string, or any entry missing RegionId or Name, returns null, while an empty array
        // returns an empty list, so callers must check for null.
        try {
            JSONArray jsonArray = new JSONArray(string);
            List<RegionModel> regionArray = new ArrayList<RegionModel>();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        regionArray.add(new RegionModel(jsonArray.getJSONObject(i).getInt("RegionId"), jsonArray.getJSONObject(i).getString("Name")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return regionArray;
            } else
                return regionArray;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
