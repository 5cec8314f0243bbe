/*
 * Holds app-wide values: storage paths, request and result codes for activity results, broadcast
 * action strings and cache keys, plus in-memory session state such as token, user and selected
 * region. dealResponse reads the status of a server JSON reply, then shows its message or sends
 * the user to login, and reports whether the call succeeded.
 */
package com.example.myjob.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.common.domin.User;
import com.example.myjob.common.domin.entity.Company;
import com.example.myjob.common.domin.entity.Region;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Constant {


	/**
	 * 伪SD卡路径
	 */
	public static final String SDPATH = Environment
			.getExternalStorageDirectory().toString();

	/**
	 * 存储路径
	 */
	public static final String APP_SDPATH = SDPATH + "/Stuin";
	/**
	 * 照片路径
	 */
	public static final String APP_PIC_SDPATH = APP_SDPATH + "/Avatar";

	/**
	 * Activity返回requestCode值
	 */
	/* 选择学校 */
	public static int REQUEST_SCHOOL = 4;
	/* 选择地区 */
	public static int REQUEST_REGION = 5;
	/* 简历编辑信息 */
	public static int REQUEST_EDIT = 6;
	/* 企业认证请求码 */ 
	public static int REQUEST_COMPANY_RZ = 7;
	/*请求返回职位大类*/
	public static int REQUEST_CATEGORY = 7;
	/*选择银行请求码*/
	public static int REQUEST_BANK = 8;
	/*选择根区域请求码*/
	public static int REQUEST_Root = 9;
	/*选择提现账户请求码*/
	public static int REQUEST_ADD_ACCOUNT = 10;
	/**
	 * 其余页面提交添加信息时返回requestCode
	 */
	/* 选择学校 */
	public static int RESPONSED_SCHOOL = 30;
	/* 选择地区 */
	public static int RESPONSED_REGION = 31;
	/* 编辑简历信息 */
	public static int RESPONSED_EDIT = 32;
	/* 公司认证返回 */
	public static int RESPONSE_COMPANY_RZ = 33;
	
   /*求职性质编辑---期望行业、期望职位、期望日薪、收取工作消息*/
	public static final int RESPONSED_Paper =38;
	public static final int RESPONSED_Wage =36;
	public static final int RESPONSED_Grade =37;
	public static final int RESPONSED_Position=35;
	public static final int RESPONSED_BANK=39;
	public static final int Region_Position=40;
	/*添加提现账户*/
	public static int RESPONSED_ADD_ACCOUNT = 41;
	/*选择根区域请求返回*/
	public static final int RESPONSED_Root=9;
	/*请求返回职位大类*/
	public static int RESPONSED_CATEGORY = 34;
	
	/**
	 * 广播传输Key
	 * 编辑个人信息、专业编辑成功广播
	 */
	public static final String BROADCAST_EDIT_USER_INFO_SUCCESS = "userInfo_edit_success";
	/**
	 * 学生端刷新首页（消息/名片/工作）
	 */
	public static final String BROADCAST_REFRESH_HOMEPAGE = "stuin_homepage_refresh";
	
	/**
	 * 报名请求码
	 */
	public static final int JOB_ENROLL_REGQUEST_CODE = 73;
	/**
	 * 地区列表选择
	 */
	public static final int JOB_SINGLE_CITY_REQUEST_OK = 80; //单选 返回结果码
	public static final int JOB_MULTIPLE_CITY_REQUEST_OK = 82; //多选 返回结果码
	public static final int JOB_INDEX_CHANGE_CITY = 70; //首页切换地区请求码
	/**
	 * 兼职列表分类返回码
	 */
	public static final int JOB_CATEGORY_REQUEST_OK = 102; //兼职列表分类返回结果码
	
	/**
	 * 开启转发/收藏界面下载应用专用Key
	 * 通过downloadFromId判断。id设定为22
	 */
	public static int downloadFromApplicationId = 22;
	/**
	 * These session fields are plain static memory shared by all callers; nothing here saves them,
	 * so they start from these defaults whenever the process starts.
	 */
	public static List<Region> parregions;
	public static String token = ""; // 用户token
	public static int UserId = 0;
	public static String UserName = "";
	public static boolean isUser = false;
	public static User user = null;
	public static Company company = null;
	public static int regionId = 0;
	public static String regionName = "";
	public static String logphone = "";
	public static Region dwRegion = new Region();
	public static String dwcityname = "";
	/*消息广播标识*/
	public static final String NEW_MSG_BROADCAST = "newMessage"; //新消息
	public static final String REFRESH_MSG_LIST_ADAPTER = "refreshListView"; //刷新消息列表
	/*签到的签退时间点*/
	public static Date CheckOutDateTime = null;
	public static String CheckOutStringTime = "";
	public static String logphone1="";

	/**
	 * 同步数据存储Key
	 */
	public static final String ALLCATEGORY = "AllCategory";
	public static final String ALLREGIONS = "allregions_";
	public static final String ALLTERMS = "terms";

	/**
	 * app的版本号
	 */
	public static final String APP_VERSION_NAME = "2.4.1";

	/**
	 * 处理服务器返回结果，请求成功时返回true
	 */
	public static boolean dealResponse(Context context, JSONObject response) {
		// Only a jsonStatus of 1 returns true; 0, -1, -2, any other value or a missing key return
		// false.
		boolean issuccess = false;
		try {
			// getInt throws when jsonStatus is absent or not a number, and the catch turns that
			// into false with nothing shown.
			int flag = response.getInt("jsonStatus");
			switch (flag) {
			case 1:// 请求数据成功
				issuccess = true;
				break;
			case 0:// 业务数据收录逻辑报错
				// Example: {"jsonStatus":0,"alertMessage":"x"} shows a centered toast reading x
				// and returns false; if alertMessage is missing, getString throws first and no
				// toast appears.
				String s = response.getString("alertMessage");
				// The cast requires context to be an Activity for status 0 and -1.
				LayoutInflater infla = ((Activity) context)
						.getLayoutInflater();
				View v = infla.inflate(R.layout.shibai, null);
				ImageView image = (ImageView) v
						.findViewById(R.id.shibaiimga);
				image.setImageResource(R.drawable.shibai);
				TextView textView = (TextView) v
						.findViewById(R.id.shibaitext);
				textView.setText(s);
				Toast toast;
				toast = new Toast(context);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(v);
				toast.show();
				break;
			case -1:// 用户身份验证信息不正确
				String str = response.getString("errorMessage");
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				View view = inflater.inflate(R.layout.shibai, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.shibaiimga);
				imageView.setImageResource(R.drawable.shibai);
				TextView textview = (TextView) view
						.findViewById(R.id.shibaitext);
				textview.setText(str);
				Toast t;
				t = new Toast(context);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.setDuration(Toast.LENGTH_SHORT);
				t.setView(view);
				t.show();
				// Status -1 shows the message twice: once in the custom centered toast and again
				// as a standard long toast.
				Toast.makeText(context, str, Toast.LENGTH_LONG).show();
				break;
			case -2:// 提示登录
				// Status -2 clears the stored login flag before opening the login screen.
				LoginUtil.setIsLogin(context, false);
				Intent itt = new Intent(context, LoginUtil.getLoginActivity(context));
				// CLEAR_TASK only works together with NEW_TASK; together they empty the current
				// task so Back cannot return to the page that needed login.
				itt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(itt);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return issuccess;
	}
}
