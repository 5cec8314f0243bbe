/*
 * Holds only string constants: keys marked for saving to shared preferences, field names marked
 * for sending to the server, user profile fields and bank account fields. Each value is matched
 * exactly and case-sensitively, so changing a spelling (for example "islogin" to "isLogin") stops
 * matching data already stored or sent under the old one. AREA_ID ("areaId") and REGION_ID
 * ("regionId") are distinct keys, as are the pairs REGIONS/REGIONIDS and TERMS/TERMIDS.
 */
package com.example.myjob.common;

/**
 * 常量集合
 */
public class SharedPrefrencesConstants {
    //////*---------------保存到sharedPrefrences的标识-----------------*/////////
    /**
     * 用户登陆
     */
    public static final String LOGIN_USER = "user_msg";
    /**
     * 百度用户ID
     */
    public static final String BAIDU_USER_ID = "baidu_userid";
    /**
     * 百度频道ID
     */
    public static final String BAIDU_CHANNEL_ID = "baiduChannelId";
    /**
     * 支持CVs
     */
    public static final String CVS = "cvs";
    /**
     * 工作地区
     */
    public static final String AREA_ID = "areaId";
    /**
     * 工作地区
     */
    public static final String AREA_NAME = "areaName";

    //////*---------------传递到服务器的数据-----------------*/////////
    /**
     * 是否为个人用户
     */
    public static final String IS_USER = "isUser";
    /**
     * 用户登陆Id
     */
    public static final String USER_ID = "userId";
    /*城市ID*/
    public static final String CityId = "CityId";
    /**
     * 用户登陆token
     */
    public static final String TOKEN = "token";
    /**
     * 是否登陆
     */
    public static final String IS_LOGIN = "islogin";
    /**
     * 地区更新信息*/
    public static final String REGION_UPDATE = "region_update";
    /**
     * 地区ID*/
    public static final String REGION_ID = "regionId";
    /**
     * 地区名称*/
    public static final String REGION_NAME = "regionName";
    /**
     * QQ号
     */
    public static final String QQ = "qq";
    /**
     * 兼职种类
     */
    public static final String JOBCATEGORIES = "JobCategories";
    /**
     * 兼职子种类
     */
    public static final String CATEGORIES = "Categories";
    /*兼职工作地区*/
    public static final String REGIONS = "Regions";
    /*兼职工作地区ids*/
    public static final String REGIONIDS = "RegionIds";
    /*兼职工作期限*/
    public static final String TERMS = "Terms";
    /*兼职工作期限ids*/
    public static final String TERMIDS = "TermIds";
    /*排序ids*/
    public static final String ORDERBYID = "OrderById";

    //////*---------------传递用户信息到服务器-----------------*/////////
    public static final String PROFILE_PHOTO = "profilePhoto";
    /**
     * Profile field names use camelCase values, while RATING_NUM below holds plain "rating";
     * anything reading or writing these fields must use the identical strings.
     */
    public static final String FULL_NAME = "fullName";
    public static final String SCHOOL_ID = "schoolId";
    public static final String SCHOOL_NAME = "schoolName";
    public static final String GENDER = "gender";
    public static final String AGE = "age";
    public static final String DATE_OF_BIRTH = "dateOfBirth";
    public static final String TALL = "tall";
    public static final String MAJOR = "major";
    public static final String WORK_EXPERIENCE = "workExperience";
    public static final String APPLIED_TIMES = "appliedTimes";
    public static final String BALANCE = "balance";
    public static final String EMAIL = "email";
    public static final String MOBILE = "mobile";
    /**
     * 工作评分
     */
    public static final String RATING_NUM = "rating";

    /**
     * 绑定银行账户
     */
    public static final String BANK_ID = "bankId";
    /**
     * Account fields belong with BANK_ID above; each value is the constant name in camelCase, e.g.
     * ACCOUNT_NO holds "accountNo".
     */
    public static final String ACCOUNT_NO = "accountNo";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String BANK_NAME = "bankName";
}
