/*
 * Holds the API server root and the relative endpoint paths the client requests, grouped by area:
 * account, user, company, job search, messages, entity lookups and banking. ROOT_URL is resolved
 * once, when the class is first loaded; APP_UPDATE_URL is the only value here already joined to
 * it, and the others are path fragments. Most fields are final, but a few are plain static Strings
 * that any code can reassign for the whole process.
 */
package com.example.myjob.common;

/**
 * URL路径配置文件
 */

public class Url {
    /**
     * Reads the JVM system property "myjob.api.root" and falls back to the built-in address when
     * it is unset. Because it is computed at class load, changing the property afterwards has no
     * effect; an override should end in '/' like the default, since APP_UPDATE_URL is joined to it
     * without a separator.
     */
    public static final String ROOT_URL = System.getProperty("myjob.api.root", "http://api.jobservice.example/");

    /**
     * Not final, so it can be reassigned at run time, and every later reader sees the new path.
     */
    public static String mysubscribejob = "job/search_by_filter_v2";

    public static final String is_login = "account/is_login"; //登陆
    public static final String log_login = "account/log_login"; //登陆
    public static final String log_logout = "account/log_logout"; //注销

    /**
     * Ends in '/', unlike most paths, so an identifier appended to it forms the next segment, e.g.
     * "user/job_apply/" + 15 gives "user/job_apply/15"; the other trailing-slash paths here work
     * the same way.
     */
    public static final String User_job_apply = "user/job_apply/"; //投递简历
    public static final String User_job_complain = "user/job_complain/"; //投诉
    public static final String VERIFY_MOBILE = "account/verifymobile";
    public static final String MESSAGE_GROUP_LIST = "message/message_group_list";
    /**
     * Verification-code requests have separate paths: this one for resetting a user's password,
     * MOBILE_VERIFICATION_USER for user registration, and reset_mobile_verification and
     * mobile_verification further down without the user qualifier.
     */
    public static final String RESET_USER_MOBILE_VERIFICATION = "account/get_reset_user_password_mobile_verification_code";
    public static final String MOBILE_VERIFICATION_USER = "account/get_register_user_mobile_verification_code";
    // 根区域
    public static final String all_Region = "entity/root_regions";
    public static final String more_cvs = "user/more_cvs/";
    public static final String publish_tutor_job = "company/publish_tutor_job"; //发布家教工作
    public static final String publish_intern_job = "company/publish_intern_job"; //发布实习工作
    public static final String publish_campus_job = "company/publish_campus_job"; //发布校园兼职工作
    public static final String publish_activity_job = "company/publish_activity_job"; //发布活动兼职工作
    public static final String publish_service_job = "company/publish_service_job"; //发布兼职工作
    public static final String message_board = "message/board";
    public static final String CHECK_REGION_UPDATE = "entity/region_update";
    public static final String CHECK_SCHOOL_UPDATE = "entity/school_update";
    public static final String search_recommended = "job/search_recommended"; //搜索工作
    public static final String message_list = "message/message_list"; //获取未读消息列表
    public static final String message_read = "message/update_read/"; //设置已读
    public static final String message_delete = "message/update_delete/"; //删除消息
    /**
     * Company-side applicant paths: the list, hire and reject paths end in '/' so an id can be
     * appended, while job_sign_in and job_sign_out have no trailing slash.
     */
    public static final String job_applied_users = "company/job_applied_users/";
    public static final String job_hire = "company/job_hire/"; //录用申请者
    public static final String job_reject = "company/job_reject/"; //拒绝申请者
    public static final String job_sign_in = "company/job_sign_in";//签到
    /**
     * One search path per job type; SEARCH_JOB ("job/search") further down is a separate, general
     * search path.
     */
    public static final String search_service = "job/search_service";//本地兼职
    public static final String search_tutor = "job/search_tutor";//家教
    public static final String search_campus = "job/search_campus";//校园
    public static final String search_activity = "job/search_activity";//活动
    public static final String search_intern = "job/search_intern";//实习
    public static final String job_sign_out = "company/job_sign_out";//签退
    public static final String User_apply_list = "user/apply";//已报名列表
    public static final String cancel_apply = "user/cancel_apply/";//取消报名
    /**
     * Versioned paths such as this _v2 one and the _v3 advertising path carry the version inside
     * the string, so moving to another server version means editing the value.
     */
    public static final String company_job_list_new = "company/job_list_new_v2";
    public static final String job_list_employee = "company/job_list_employee";//外勤兼职员工列表
    public static String USER_UPDATE_SEARCH_FILTER_V2 = "user/update_search_filter_v2";//我订阅的工作
    public static final String job_sign_in_employee_list = "company/job_sign_in_employee_list";//对某个公司签到列表
    public static final String setting_vibrate = "account/update_vibrate";//修改震动状态
    public static final String PUBLISH_JOB = "company/publish_job";
    public static final String setting_voicealert = "account/update_voicealert";//修改声音状态
    public static final String get_home_page_advertising = "advertising/get_home_page_advertising_v3/";//获取应用首页广告
    public static final String update_baidu_userid = "account/update_baidu_userid";
    /**
     * User_Msg and Company_Msg are bare names, not slash-separated paths like the rest, and they
     * differ in case ("User" against "company").
     */
    public static final String User_Msg = "User";
    public static final String Company_Msg = "company";

    // 改版后
    public static final String JOB_CATEGORY = "entity/job_all_category"; // 职位分类
    /**
     * Same value as JOB_CATEGORY, so both constants address one endpoint.
     */
    public static final String JOB_ALL_CATEGORY = "entity/job_all_category"; //全部工作分类
    public static final String USER_UPDATE_FILTER_JOB_CATEGORIES = "user/update_filter_job_category";
    /**
     * ENTITY_TERM and ENTITY_ORDER_BY are mutable statics; a reassignment changes the path for
     * every caller that reads them afterwards.
     */
    public static String ENTITY_TERM = "entity/term";
    public static String ENTITY_ORDER_BY = "entity/order_by";
    public static final String USER_WORK_TIME = "user/update_worktime"; // 上传出勤
    public static final String USER_WORK_DETAIL = "user/user_rating_line"; // 出勤详情
    public static final String SEARCH_JOB = "job/search"; //搜索工作
    /**
     * Ends in '/', so an appended job id becomes the last segment, e.g. "job/detail/" + 7 gives
     * "job/detail/7".
     */
    public static final String JOB_DETAIL = "job/detail/"; // 工作详情
    public static final String User_Photo = "user/upload_profile"; // 更换头像
    public static final String USER_BILL_LIST = "user/get_user_bill_summary"; // 我的账单
    public static final String USER_JOB_COMPANY_COMPLAIN = "user/job_company_complain"; //投诉公司
    public static final String USER_APPLIED_JOB_COUNT = "user/applied_job_count"; // 已报名工作数
    public static final String USER_ADD_FAVORITE = "user/add_favorite"; // 添加收藏
    public static final String USER_CANCEL_FAVORITE = "user/cancel_favorite"; // 删除收藏
    public static final String USER_FAVORITE_LIST = "user/get_favorite_list"; // 收藏工作二类列表
    public static final String USER_BASIC_INFO_UPDATE = "user/update_basic"; // 更新基本信息
    public static final String User_Update = "user/update"; // 更改个人基本信息
    public static final String Company_Update = "company/update";// 更改公司基本信息
    public static final String Company_Update_File = "company/upload_certificate";// 上传公司证件
    public static final String feedback = "message/feedback";// 意见反馈
    /**
     * The trailing '/' lets a region id be appended; entity_Region at the end is a separate path
     * for all regions.
     */
    public static final String ENTITY_REGION_AREA = "entity/sub_regions/"; // 某地区的二级区域
    public static final String APP_VERSIONCODE_GET = "entity/setting"; // 获取最新板本
    /**
     * The only value already joined to ROOT_URL: the root followed by "app/app.apk", fixed at
     * class load along with the root.
     */
    public static final String APP_UPDATE_URL = ROOT_URL + "app/app.apk";// apk链接
    public static final String VERIFY_RESET_PASSWORD = "/account/verifyresetpassword"; // 忘记密码（短信验证码验证）
    public static final String message_system = "message/system_message"; // 账户消息列表
    public static final String reset_user = "account/reset_user_password"; //重置用户密码
    public static final String USER_FILTERED_CATEGORY_GET = "user/filter_job_category";
    public static final String login_User = "account/user_login"; // 登陆个人
    public static final String login_Company = "account/company_login"; // 登陆公司
    public static final String register_User = "account/register_user"; // 账号注册
    public static final String register_Company = "account/register_company"; // 账号注册
    public static final String reset_mobile_verification = "account/get_reset_password_mobile_verification_code"; // 重置密码发送短信
    public static final String reset_company = "account/reset_company_password"; // 企业密码重置
    public static final String change_password = "user/change_password"; // 修改个人登陆密码
    public static final String company_change_password = "company/change_password"; // 修改企业登陆密码

    // Get分类
    public static final String service_job_category = "entity/service_job_category";// 本地兼职职位分类
    public static final String intern_job_category = "entity/intern_job_category";// 实习职位分类
    //家教
    public static final String tutor_job_paper = "entity/tutor_job_paper";//家教-CAS，IB，A-level
    /**
     * tutor_job_paper and tutor_job_papers differ by one letter and are separate endpoints, so
     * choose by exact spelling.
     */
    public static final String tutor_job_papers = "entity/tutor_job_papers";//家教-->科目
    public static final String tutor_job_level = "entity/tutor_job_level";//年级
    public static final String wage_unit = "entity/wage_unit";//工资薪酬
    public static final String activity_job_position = "entity/activity_job_position";//活动
    public static final String service_job_position = "entity/service_job_position";//本地兼职
    public static final String campus_job_category = "entity/campus_job_category";//校园兼职
    public static final String job_status = "entity/job_status";//公司职位状态
    public static final String company_job_list = "company/job_list";//公司职位列表
    public static final String mobile_verification = "account/get_register_mobile_verification_code";// 手机验证码

    /**
     * Ends in '/' for an appended school id, while entity_School below, without the slash, is a
     * separate path.
     */
    public static final String entity_School_id = "entity/school/"; //根据学校Id查询学校
    public static final String entity_bank = "entity/bank";//账户银行
    public static final String create_bank_account = "user/create_bank_account";//创建交易账户
    /**
     * The bank-account list, removal and cash_out paths sit under user/, while the list of banks
     * comes from entity_bank above.
     */
    public static final String User_All_Account_List = "user/get_bank_account_list";//所有账户列表
    public static final String User_Remove_Account = "user/remove_bank_account";//删除账户
    public static final String cash_out = "user/cash_out";//转账
    public static final String entity_School = "entity/school";//学校
    public static final String entity_Region = "entity/all_regions";//全部地区


}
