/*
 * Logs a user in by mobile and password, then stores the returned profile in the UserProxy
 * singleton and each returned search filter in shared preferences. The setters must run before the
 * parameters are built; saveUserInfo is static, so a response object of the same shape can be
 * stored without a request.
 */
package com.example.myjob.http.api;

import com.example.myjob.MainApplication;
import com.example.myjob.common.Constant;
import com.example.myjob.common.SharedPrefrenceUtil;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.UserProxy;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginPostAPI extends StuinHttpPostAPI<String> {

    private String mobile;
    private String password;
    private String deviceToken;

    public UserLoginPostAPI() {
        super("account/user_login");
    }

    @Override
    protected void replenishRequestParams(Map<String, Object> params) {
        params.put("DeviceToken", deviceToken);
        // Location always goes out as empty strings; CityId below is UserProxy's region string,
        // sent without parsing.
        params.put("Latitude", "");
        params.put("Longitude", "");
        params.put("Device", "Android");
        params.put("DownloadFromApplicationId", Constant.downloadFromApplicationId);
        params.put("VersionNumber", "2.4.1");
        params.put("Mobile", mobile);
        params.put("Password", password);
        params.put("CityId", UserProxy.getInstance().getRegionId("1"));
    }

    @Override
    protected String parseStringJson(JSONObject json) throws Exception {
        // Returns "success" even when saveUserInfo hit a missing key, because that method catches
        // the JSONException itself.
        saveUserInfo(json);
        return "success";
    }


    public static void saveUserInfo(JSONObject json) {
        UserProxy userInfo = UserProxy.getInstance();
        // Fields are stored in order until the first missing key: with no "token", name, region,
        // gender and user id are kept, but token, mobile and filters are not.
        try {
            userInfo.setFullName(json.getString("fullName"));
            userInfo.setAreaId(json.getString("regionId"));
            userInfo.setAreaName(json.getString("regionName"));
            userInfo.setGender((json.getString("gender")));
            userInfo.setUserId(json.getInt("userId"));
            userInfo.setToken(json.getString("token"));
            userInfo.setMobile(json.getString("mobile"));

            JSONArray array = json.getJSONArray("searchFilters");
            for(int i =0; i<array.length() ;i++){
                JSONObject jsonObject=array.getJSONObject(i);
                int cityid= jsonObject.getInt("CityId");
                // Each filter goes under "subscribe_city_" plus its CityId, so CityId 3 gives
                // "subscribe_city_3" and two filters with the same CityId write the same key.
                SharedPrefrenceUtil.setSharedPreferences(MainApplication.getContext(),"user_msg","subscribe_city_"+cityid,jsonObject.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
