/*
 * Holds one job row with company, category and status details, built from JSON by jsonToJobList.
 * The factory reads keys in its own order rather than field order, using strict getters for every
 * key except Verified, and returns the object even after a parse error. Types again differ from
 * the other beans: Gender is text, Wage is an int, and Verified is an int returned by a getter
 * named isVerified.
 */
package com.example.myjob.common.domin;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJobList {
	private String CompanyName;
	private String CategoryName;
	private int JobId;// 工作id
	private String JobType;// 工作类别
	private String Title;// 工作标题
	private String Status;// 工作状态
	private String Term;// 招聘需时
	private boolean IncludeDinner;// 是否包晚饭
	private boolean IncludeCommission;// 是否提供佣金
	private boolean IncludeRoom;// 是否包住宿
	private String Gender;// 招聘性别
	private int Wage;// 薪酬
	private String WageUnit;// 薪酬单位
	private String Region;// 工作地区
	private String DatePublished;// 召聘时间
	private int ViewTimes;// 浏览次数
	private int Verified;// 是否已验证
	private boolean Deposit;// 是否押金工作
	private int StatusId; // 工作状态

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public boolean isIncludeCommission() {
		return IncludeCommission;
	}

	/**
	 * jsonToJobList calls this setter under this exact name, so renaming it means updating that
	 * call.
	 */
	public void seIncludeCommission(boolean includeCommission) {
		IncludeCommission = includeCommission;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public int getJobId() {
		return JobId;
	}

	public void setJobId(int jobId) {
		JobId = jobId;
	}

	public String getJobType() {
		return JobType;
	}

	public void setJobType(String jobType) {
		JobType = jobType;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getTerm() {
		return Term;
	}

	public void setTerm(String term) {
		Term = term;
	}

	public boolean isIncludeDinner() {
		return IncludeDinner;
	}

	public void setIncludeDinner(boolean includeDinner) {
		IncludeDinner = includeDinner;
	}

	public boolean isIncludeRoom() {
		return IncludeRoom;
	}

	public void setIncludeRoom(boolean includeRoom) {
		IncludeRoom = includeRoom;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public int getWage() {
		return Wage;
	}

	public void setWage(int wage) {
		Wage = wage;
	}

	public String getWageUnit() {
		return WageUnit;
	}

	public void setWageUnit(String wageUnit) {
		WageUnit = wageUnit;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public String getDatePublished() {
		return DatePublished;
	}

	public void setDatePublished(String datePublished) {
		DatePublished = datePublished;
	}

	public int getViewTimes() {
		return ViewTimes;
	}

	public void setViewTimes(int viewTimes) {
		ViewTimes = viewTimes;
	}

	/**
	 * Returns the int Verified; callers must interpret the number themselves, since the bean does
	 * not map it to true or false.
	 */
	public int isVerified() {
		return Verified;
	}

	public void setVerified(int verified) {
		Verified = verified;
	}

	public boolean isDeposit() {
		return Deposit;
	}

	public void setDeposit(boolean deposit) {
		Deposit = deposit;
	}

	public int getStatusId() {
		return StatusId;
	}

	public void setStatusId(int statusId) {
		StatusId = statusId;
	}

	/**
	 * Keys are read in the listed order. If "StatusId" is missing, everything up to Status is set,
	 * while StatusId, Verified and Deposit stay 0, 0 and false.
	 */
	public static MyJobList jsonToJobList(JSONObject obj) {
		MyJobList job = new MyJobList();
		try {
			job.setJobId(obj.getInt("JobId"));
			job.setJobType(obj.getString("CategoryName"));// 工作类别取自 CategoryName
			job.setCompanyName(obj.getString("CompanyName"));
			job.setCategoryName(obj.getString("CategoryName"));
			job.setTitle(obj.getString("Title"));
			job.setTerm(obj.getString("Term"));
			job.setViewTimes(obj.getInt("ViewTimes"));
			job.setIncludeDinner(obj.getBoolean("IncludeDinner"));
			job.setDatePublished(obj.getString("DatePublished"));
			job.setIncludeRoom(obj.getBoolean("IncludeRoom"));
			job.setGender(obj.getString("Gender"));
			job.setWage(obj.getInt("Wage"));
			job.setWageUnit(obj.getString("WageUnit"));
			job.setRegion(obj.getString("Region"));
			job.seIncludeCommission(obj.getBoolean("IncludeCommission"));
			job.setStatus(obj.getString("Status"));
			job.setStatusId(obj.getInt("StatusId"));
			// optInt makes a missing or non-numeric Verified yield 0 instead of throwing, so this
			// key alone can never abort the parse.
			job.setVerified(obj.optInt("Verified"));
			job.setDeposit(obj.getBoolean("Deposit"));

		} catch (JSONException e) {
			// Only JSONException is caught. It is logged at info level with its message, its stack
			// trace is printed, and the partly filled job is returned; a null obj throws out of
			// the method instead.
			Log.i("eeeeeeee", e.toString());
			e.printStackTrace();
		}
		return job;
	}

}
