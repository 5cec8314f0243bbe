/*
 * Posts the user's full name, gender and region to user/update_basic; the response is not parsed
 * and parseStringJson returns null.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class UserBasicInfoAPI extends StuinHttpPostAPI<String>{
    private String userName;
    private String userGender;
    /**
     * Sent under the key "RegionId"; stays 0 if setAreaId is not called.
     */
    private int areaId;
    
	public UserBasicInfoAPI() {
		super("user/update_basic");
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> params) {
		params.put("FullName", userName);
		params.put("Gender", userGender);
		params.put("RegionId", areaId);
		
	}

	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		return null;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

}
