/*
 * Stores the signed-in user's profile and session flags as key/value entries in one preference
 * file named "user_msg", reading and writing each entry through SharedPrefrenceUtil with a typed
 * getter and setter per key. initUserInfo is the bulk path: it copies a User object field by field
 * into the file, rounding the rating first. Each getter passes the caller's default along with the
 * file name and key, and finds what a setter wrote only if both use the exact same key string.
 * Everything is static, so the file is the only state shared between callers.
 */
package com.example.myjob.common;

import android.app.Activity;
import android.content.Context;

import com.example.myjob.activity.login.LoginPersonActivity_new;
import com.example.myjob.activity.login.LoginTabActivity;
import com.example.myjob.common.domin.User;

import java.math.BigDecimal;

public class LoginUtil {
	/**
	 * Writes one entry per User field, in the order listed; a null user throws
	 * NullPointerException at the first getter call, before anything is stored. Entries the User
	 * does not carry, such as token, isUser or islogin, are left as they were and have to be set
	 * through their own setters.
	 */
	public static void initUserInfo(Context context, User user){
		LoginUtil.setAccountName(context, user.getAccountName());
		LoginUtil.setAccountNo(context, user.getAccountNo());
		LoginUtil.setAge(context, user.getAge());
		LoginUtil.setBalance(context, user.getBalance());
		LoginUtil.setBankId(context, user.getBankId());
		LoginUtil.setBankId(context, user.getBankId());
		LoginUtil.setBankName(context, user.getBankName());
		LoginUtil.setDateOfBirth(context, user.getDateOfBirth());
		LoginUtil.setEmail(context, user.getEmail());
		LoginUtil.setFullName(context, user.getFullName());
		LoginUtil.setGender(context, user.getGender());
		LoginUtil.setMajor(context, user.getMajor());
		LoginUtil.setMobile(context, user.getMobile());
		LoginUtil.setProfilePhoto(context, user.getProfilePhoto());
		LoginUtil.setQq(context, user.getQq());
		// The rating is cut to one decimal place before storing, so getRating returns the rounded
		// value whenever initUserInfo was the writer.
		float rating = user.getRating();
		// new BigDecimal(float) widens to double and keeps the float's exact binary value, so a
		// half rounds up only when that value really is a half: 4.25f is exact and becomes 4.3,
		// while 4.35f is held as 4.3499999... and becomes 4.3, not 4.4.
		BigDecimal b = new BigDecimal(rating).setScale(1, BigDecimal.ROUND_HALF_UP);
		// Converting back gives the float nearest the one-decimal result, e.g. 4.3 becomes the
		// float closest to 4.3, which still prints as 4.3.
		rating = b.floatValue();
		LoginUtil.setRating(context, rating);
		// The User's region goes under the areaId and areaName keys, so getAreaId and getAreaName
		// return it; the separate regionId and regionName keys are not written here.
		LoginUtil.setAreaId(context, user.getRegionId());//地区ID
		LoginUtil.setAreaName(context, user.getRegionName());//地区名称
		// Appending "" turns the id into text because the schoolId key holds a String, so an id of
		// 15 comes back from getSchoolId as "15".
		LoginUtil.setSchoolId(context, user.getSchoolId()+"");//学校ID
		LoginUtil.setSchoolName(context, user.getSchoolName());//学校名称
		LoginUtil.setTall(context, user.getTall());
		LoginUtil.setUserId(context, user.getUserId());
		LoginUtil.setWorkExperience(context, user.getWorkExperience());
		// The applied-jobs count is stored as an int under the appliedTimes key and read back by
		// getAppliedTimes.
		LoginUtil.setAppliedTimes(context, user.getAppliedJobs());//应用过的工作
	}
	
	/**
	 * The date is kept as the text it was given, with no parsing or format check.
	 */
	public static String getDateOfBirth(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "dateOfBirth", defaultValue);
	}
	
	public static void setDateOfBirth(Context context, String dateOfBirth){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "dateOfBirth",dateOfBirth);
	}
	
	/**
	 * Returns a boxed Integer though setAge takes an int, so callers assigning it to an int unbox
	 * it.
	 */
	public static Integer getAge(Context context, int defaultValue){
		return SharedPrefrenceUtil.getIntSharedPreferences(context, "user_msg", "age", defaultValue);
	}
	
	public static void setAge(Context context, int age){
		SharedPrefrenceUtil.setIntSharedPreferences(context, "user_msg", "age",age);
	}
	
	public static int getUserId(Context context, int defaultValue){
		return SharedPrefrenceUtil.getIntSharedPreferences(context, "user_msg", "userId", defaultValue);
	}
	
	public static void setUserId(Context context, int userId){
		SharedPrefrenceUtil.setIntSharedPreferences(context, "user_msg", "userId",userId);
	}
	
	public static String getMobile(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "mobile", defaultValue);
	}
	
	public static void setMobile(Context context, String mobile){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "mobile",mobile);
	}
	
	/**
	 * The id is kept as text, matching what initUserInfo writes; a caller needing a number has to
	 * parse it.
	 */
	public static String getSchoolId(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "schoolId", defaultValue);
	}
	
	public static void setSchoolId(Context context, String schoolId){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "schoolId",schoolId);
	}
	
	public static String getSchoolName(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "schoolName", defaultValue);
	}
	
	public static void setSchoolName(Context context, String schoolName){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "schoolName",schoolName);
	}
	
	public static String getFullName(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "fullName", defaultValue);
	}
	
	public static void setFullName(Context context, String fullName){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "fullName",fullName);
	}
	
	public static String getGender(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "gender", defaultValue);
	}
	
	public static void setGender(Context context, String gender){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "gender",gender);
	}
	
	/**
	 * Height is held as text, not a number, so no unit or range is enforced here.
	 */
	public static String getTall(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "tall", defaultValue);
	}
	
	public static void setTall(Context context, String tall){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "tall",tall);
	}
	
	/**
	 * Reads the regionId key, which only setRegionId writes; initUserInfo puts the user's region
	 * under areaId instead.
	 */
	public static String getRegionId(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "regionId", defaultValue);
	}
	
	public static void setRegionId(Context context, String regionId){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "regionId",regionId);
	}
	
	public static String getRegionName(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "regionName", defaultValue);
	}
	
	public static void setRegionName(Context context, String regionName){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "regionName",regionName);
	}
	
	public static String getProfilePhoto(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "profilePhoto", defaultValue);
	}
	
	public static void setProfilePhoto(Context context, String profilePhoto){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "profilePhoto",profilePhoto);
	}
	
	public static String getQq(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "qq", defaultValue);
	}
	
	public static void setQq(Context context, String qq){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "qq",qq);
	}
	
	public static String getEmail(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "email", defaultValue);
	}
	
	public static void setEmail(Context context, String email){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "email",email);
	}
	
	public static String getMajor(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "major", defaultValue);
	}
	
	public static void setMajor(Context context, String major){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "major",major);
	}
	
	public static String getWorkExperience(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "workExperience", defaultValue);
	}
	
	public static void setWorkExperience(Context context, String workExperience){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "workExperience",workExperience);
	}
	
	/**
	 * Balance is kept as a float, so amounts are binary approximations, e.g. 0.1 is stored as
	 * about 0.100000001.
	 */
	public static float getBalance(Context context, float defaultValue){
		return SharedPrefrenceUtil.getFloatSharedPreferences(context, "user_msg", "balance",defaultValue);
	}
	
	public static void setBalance(Context context, float balance){
		SharedPrefrenceUtil.setFloatSharedPreferences(context, "user_msg", "balance",balance);
	}
	
	public static String getAccountName(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "accountName", defaultValue);
	}
	
	public static void setAccountName(Context context, String accountName){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "accountName",accountName);
	}
	
	public static String getAccountNo(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "accountNo", defaultValue);
	}
	
	public static void setAccountNo(Context context, String accountNo){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "accountNo",accountNo);
	}
	
	public static String getBankId(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "bankId", defaultValue);
	}

	public static void setBankId(Context context, String bankId){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "bankId",bankId);
	}
	
	public static String getBankName(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "bankName", defaultValue);
	}
	
	public static void setBankName(Context context, String bankName){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "bankName",bankName);
	}
	
	/**
	 * The key is "baidu_userid" with an underscore, unlike the camel-case keys around it; the
	 * getter below uses the same spelling.
	 */
	public static void setBaiduUserId(Context context,String baiduUserId){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "baidu_userid",baiduUserId);
	}

	public static String getBaiduUserId(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "baidu_userid",defaultValue);
	}
	
	/**
	 * The token sits in the same file as the profile entries and is replaced only by setToken, not
	 * by initUserInfo.
	 */
	public static void setToken(Context context,String token){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "token",token);
	}

	public static String getToken(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "token",defaultValue);
	}
	
	public static void setBaiduChannelId(Context context,String baiduChannelId){
		SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "baiduChannelId",baiduChannelId);
	}

	public static String getBaiduChannelId(Context context, String defaultValue){
		return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "baiduChannelId",defaultValue);
	}
	
	/**
	 * Stores an int under "region_update", the key getRegionUpdate reads.
	 */
	public static void setRegionUpdate(Context context,int nVersion){
		SharedPrefrenceUtil.setIntSharedPreferences(context, "user_msg", "region_update",nVersion);
	}

	public static int getRegionUpdate(Context context, int defaultValue){
		return SharedPrefrenceUtil.getIntSharedPreferences(context, "user_msg", "region_update",defaultValue);
	}

	/**
	 * getLoginActivity reads this flag to pick the login screen.
	 */
	public static void setIsUser(Context context,boolean isUser){
		SharedPrefrenceUtil.setBooleanSharedPreferences(context, "user_msg", "isUser",isUser);
	}

	public static boolean getIsUser(Context context, boolean defaultValue){
		return SharedPrefrenceUtil.getBooleanSharedPreferences(context, "user_msg", "isUser",defaultValue);
	}

	/**
	 * The screen to log in again: a person's login, or for a company the login tab, which holds
	 * both logins.
	 */
	public static Class<? extends Activity> getLoginActivity(Context context){
		// The default is true, so when getIsUser falls back to its default the person login screen
		// is returned.
		return getIsUser(context, true) ? LoginPersonActivity_new.class : LoginTabActivity.class;
	}

	/**
	 * The key "islogin" is all lower case while the isUser key is camel case; setter and getter
	 * each use the matching spelling.
	 */
	public static void setIsLogin(Context context,boolean isLogin){
		SharedPrefrenceUtil.setBooleanSharedPreferences(context, "user_msg", "islogin",isLogin);
	}

	public static boolean getIsLogin(Context context, boolean defaultValue){
		return SharedPrefrenceUtil.getBooleanSharedPreferences(context, "user_msg", "islogin",defaultValue);
	}
	
	/**
	 * Returns whatever setRating stored; only values written through initUserInfo are rounded to
	 * one decimal.
	 */
	public static float getRating(Context context, float defaultValue){
		return SharedPrefrenceUtil.getFloatSharedPreferences(context, "user_msg", "rating",defaultValue);
	}
	
	public static void setRating(Context context, float rating){
		SharedPrefrenceUtil.setFloatSharedPreferences(context, "user_msg", "rating",rating);
	}
	
	
	/**
	 * Stored as an int; initUserInfo fills it from the User's applied-jobs count.
	 */
	public static void setAppliedTimes(Context context, int times){
		SharedPrefrenceUtil.setIntSharedPreferences(context, "user_msg", "appliedTimes",times);
	}
	
	public static int getAppliedTimes(Context context, int defaultValue){
		return SharedPrefrenceUtil.getIntSharedPreferences(context, "user_msg", "appliedTimes",defaultValue);
	}
	
    /**
     * Written by initUserInfo from the User's region name.
     */
    public static void setAreaName(Context context,String areaName){
    	SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "areaName",areaName);
    }
    public static String getAreaName(Context context, String defaultValue){
    	return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "areaName",defaultValue);
    }
    /**
     * Written by initUserInfo from the User's region id, as text.
     */
    public static void setAreaId(Context context,String areaId){
    	SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "areaId",areaId);
    }
    public static String getAreaId(Context context, String defaultValue){
    	return SharedPrefrenceUtil.getSharedPreferences(context, "user_msg", "areaId",defaultValue);
    }
    /**
     * This and the setters below use keys starting with a capital letter, e.g. "OrderById" and
     * "CityId"; any code reading them must use that exact spelling.
     */
    public static void setOrderById(Context context,int OrderByid){
    	SharedPrefrenceUtil.setIntSharedPreferences(context, "user_msg", "OrderById",OrderByid);
    }
    public static void setRegionIds(Context context,String RegionIds){
    	SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "RegionIds",RegionIds);
    }
    /**
     * CityId is an int entry, paired with getCityId below.
     */
    public static void setCityId(Context context,int CityId){
    	SharedPrefrenceUtil.setIntSharedPreferences(context, "user_msg", "CityId",CityId);
    }
    public static int getCityId(Context context, int defaultValue){
    	return SharedPrefrenceUtil.getIntSharedPreferences(context, "user_msg", "CityId",defaultValue);
    }
    public static void setJobCategories(Context context,String JobCategories){
    	SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "JobCategories",JobCategories);
    }
    public static void setRegions(Context context,String Regions){
    	SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "Regions",Regions);
    }
    public static void setCategories(Context context,String Categories){
    	SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "Categories",Categories);
    }
    public static void setTermIds(Context context,String TermIds){
    	SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "TermIds",TermIds);
    }
    public static void setTerms(Context context,String Terms){
    	SharedPrefrenceUtil.setSharedPreferences(context, "user_msg", "Terms",Terms);
    }

}
