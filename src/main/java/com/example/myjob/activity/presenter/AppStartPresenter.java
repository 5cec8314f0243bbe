/*
 * Drives the startup screen. A logged-in start loads the stored regions, shows the logged-in state
 * and starts location with this presenter as the listener; any other start schedules a 2000 ms
 * task that shows a re-login toast, opens the login tab and closes the startup view. When a
 * location arrives, onReceiveLocation matches the reported city against allRegions, writes a
 * region name and id to UserProxy, and then schedules the jump onward. The regions must be loaded
 * before location starts, or every lookup misses and the default region is used.
 */
package com.example.myjob.activity.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.myjob.R;
import com.example.myjob.activity.view.AppStartView;
import com.example.myjob.common.Constant;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.db.CommonDao;
import com.example.myjob.location.BLocator;
import com.example.myjob.model.UserProxy;

import java.util.ArrayList;
import java.util.List;

public class AppStartPresenter implements BDLocationListener{
	
	private AppStartView view;
	private CommonDao commonDao;
	private ViewLoader loader;
	// 延时器
	private Handler handler = new Handler();
	
	/**
	 * Starts as an empty list and is replaced by the DAO list only on the logged-in path;
	 * getRegionByName searches it.
	 */
	private List<Region> allRegions;
	
	public AppStartPresenter(AppStartView view,CommonDao commonDao,ViewLoader loader){
		this.view = view;
		this.commonDao = commonDao;
		this.loader = loader;
		allRegions = new ArrayList<Region>();
	}
	
	/**
	 * 登录状态请求
	 * @param isLogin
	 */
	public void startLoginStatusRequest(boolean isLogin){
		Log.i("xx", "isLogin="+isLogin);
		if(isLogin){
			// 设置所有地区集合
			allRegions = commonDao.getAllRegions();
			// 显示登录成功样式
			view.setLoginStatus(true);
			// 开始定位
			BLocator.getInstance().bindService(this);
		}else{
			// 延时登录页
			handler.postDelayed(new Runnable() {
				public void run() {
					// 提示需要重新登录
					view.showCustomToast("需要重新登录", R.drawable.shibai);
					loader.loadLoginTabView();
					// 结束启动页面
					view.finishCurrentView();
				}
			}, 2000);
		}
	}
	
	/**
	 * Every callback, whatever the city, ends with a jump to the home view after 1000 ms: the
	 * person's, or the company's for a stored company login.
	 */
	public void onReceiveLocation(BDLocation bdLocation) {
		if(!TextUtils.isEmpty(bdLocation.getCity())){
			// Strips 市 so a reported city such as "宁波市" becomes "宁波" and can equal a stored region
			// name; replace removes every 市 in the string, not just a trailing one.
			String city = bdLocation.getCity().replace("市", "");
			Region reg = getRegionByName(city);
			if(reg != null){
				// 设置地区名称
				UserProxy.getInstance().setRegionName(city);
				// 设置地区ID
				UserProxy.getInstance().setRegionId(reg.getRegionId()+"");
			}else{
				// 设置默认宁波
				UserProxy.getInstance().setRegionId("1");
				UserProxy.getInstance().setRegionName("宁波");
			}
		}else{
			// 设置默认宁波
			UserProxy.getInstance().setRegionId("1");
			UserProxy.getInstance().setRegionName("宁波");
		}
		// 延时跳转首页
		handler.postDelayed(new Runnable() {
			public void run() {
				// Constant.isUser chooses the person's home view; otherwise the company index view
				// opens.
				if (Constant.isUser) {
					loader.loadLoginSuccessView();
				} else {
					loader.loadCompanyIndexView();
				}
				view.finishCurrentView();
			}
		}, 1000);
	}
	
	/**
	 * Linear scan with exact equals that returns the first match, or null when nothing matches or
	 * the list is still empty.
	 */
	private Region getRegionByName(String name){
		for(Region reg : allRegions){
			if(reg.getName().equals(name)){
				return reg;
			}
		}
		return null;
	}

}
