/*
 * Fetches the user's personal info: fastjson binds the whole response to User, then the first
 * "appliedCategoryJobs" entry supplies the applied job total.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.domin.User;
import com.example.myjob.http.StuinHttpPostAPI;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获得用户个人信息
 *
 */
public class UserMsgAPI extends StuinHttpPostAPI<User>{

	public UserMsgAPI() {
		super("User");
	}

	@Override
	protected User parseStringJson(JSONObject json) throws Exception {
		User user = com.alibaba.fastjson.JSONObject.parseObject(json.toString(), User.class);
		// Read outside createUserModel's try, so a missing key throws out of parseStringJson; an
		// empty array leaves the total as fastjson set it.
		JSONArray array = json.getJSONArray("appliedCategoryJobs");
		createUserModel(user,array);
		return user;
	}
	
	public static void createUserModel(User user,JSONArray array){
			try {
				
				if(array.length() > 0){
					user.setAppliedJobs(array.getJSONObject(0).getInt("AppliedJobsTotal"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
}
}
