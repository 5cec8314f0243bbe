/*
 * Handles a location result from the Baidu location library. With no city name it stores region 1
 * "宁波" as the default. Otherwise it strips "市" from the city and stores the matching stored
 * region. The region goes to both LoginUtil preferences and Constant. It then opens the person or
 * company home screen, chosen by the stored user flag, and finishes the start activity. The
 * activity is reached through bindTask.statusHandler.activity.
 */
package com.example.myjob.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.domin.entity.Region;

class CityLocationListener implements BDLocationListener {
	final LocationBindTask bindTask;

	CityLocationListener(LocationBindTask subTask) {
		this.bindTask = subTask;
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// A null or empty city means the result has no city name, so the fixed default region is
		// used.
		if (TextUtils.isEmpty(bdLocation.getCity())) {
			Constant.isUser = LoginUtil.getIsUser(bindTask.statusHandler.activity, true);
			LoginUtil.setRegionId(bindTask.statusHandler.activity, "1");
			LoginUtil.setRegionName(bindTask.statusHandler.activity, "宁波");
			Constant.regionId = 1;
			Constant.regionName = "宁波";
			// 根据用户身份和当前的初始化界面进行同步跳转
			if (Constant.isUser) {
				bindTask.statusHandler.activity.startActivity(new Intent(bindTask.statusHandler.activity,
						PersonIndexActivity.class));
			} else {
				bindTask.statusHandler.activity.startActivity(new Intent(bindTask.statusHandler.activity,
						CompanyIndexActivity.class));
			}
			// The transition is set right after startActivity so it applies to this switch; finish
			// then removes the start screen from the back stack.
			bindTask.statusHandler.activity.overridePendingTransition(R.anim.push_bottom_out, R.anim.push_left_in);
			bindTask.statusHandler.activity.finish();
		} else {
			// Removes every "市" so that, for example, "宁波市" becomes "宁波" and can equal a stored
			// region name.
			String cityName = bdLocation.getCity().replace("市", "");
			Constant.dwcityname = cityName;
			// 查询城市对应的地区信息
			Region region = AppStartActivity.findRegion(bindTask.statusHandler.activity, cityName);
			LoginUtil.setRegionId(bindTask.statusHandler.activity, "" + region.getRegionId());
			LoginUtil.setRegionName(bindTask.statusHandler.activity, region.getName());
			// 获取用户身份的信息
			Constant.isUser = LoginUtil.getIsUser(bindTask.statusHandler.activity, true);
			// The id is read back from the preference just written, with default "0"; it was
			// written from getRegionId, so parseInt receives a number.
			Constant.regionId = Integer
					.parseInt(LoginUtil.getRegionId(bindTask.statusHandler.activity, "0"));
			Constant.regionName = LoginUtil.getRegionName(bindTask.statusHandler.activity, "");
			// 根据用户身份和当前的初始化界面进行同步跳转
			if (Constant.isUser) {
				bindTask.statusHandler.activity.startActivity(new Intent(bindTask.statusHandler.activity,
						PersonIndexActivity.class));
			} else {
				bindTask.statusHandler.activity.startActivity(new Intent(bindTask.statusHandler.activity,
						CompanyIndexActivity.class));
			}
			bindTask.statusHandler.activity.overridePendingTransition(R.anim.push_bottom_out, R.anim.push_left_in);
			bindTask.statusHandler.activity.finish();
		}
	}
}
