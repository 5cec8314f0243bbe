/*
 * Holds one row of a job listing and builds it from a JSON object through jsonToJobList. That
 * factory reads each key with the strict org.json getters and passes it to the matching setter.
 * Parsing stops at the first missing or mistyped key; the exception is printed and the partly
 * filled object is still returned, never null. The field types differ from JobDetailCommon: Gender
 * is an int, Wage is text and Deposit is a flag.
 */
package com.example.myjob.common.domin;

import org.json.JSONException;
import org.json.JSONObject;

public class JobList {

	private int JobId;// 工作id
	private String JobType;// 工作类别
	private String Title;// 工作标题
	private String Term;// 招聘需时
	private boolean IncludeDinner;// 是否包晚饭
	private boolean IncludeRoom;// 是否包住宿
	private int Gender;// 招聘性别
	private String Wage;// 工作薪酬
	private String WageUnit;// 薪酬单位
	private String Region;// 工作地区
	private String DatePublished;// 召聘时间
	private int ViewTimes;// 浏览次数
	private boolean Verified;// 是否已验证
	private boolean Deposit;// 是否押金工作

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

	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		Gender = gender;
	}

	public String getWage() {
		return Wage;
	}

	public void setWage(String wage) {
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

	public boolean isVerified() {
		return Verified;
	}

	public void setVerified(boolean verified) {
		Verified = verified;
	}

	public boolean isDeposit() {
		return Deposit;
	}

	public void setDeposit(boolean deposit) {
		Deposit = deposit;
	}

	/**
	 * Keys are read in field order, so where the failure happens decides what survives. If
	 * "Gender" is absent, JobId through IncludeRoom are set and Gender stays 0; Wage and the later
	 * strings stay null, and ViewTimes, Verified and Deposit keep 0 or false. Callers cannot tell
	 * this result from a complete one.
	 */
	public static JobList jsonToJobList(JSONObject obj) {
		JobList job = new JobList();
		try {
			job.setJobId(obj.getInt("JobId"));
			job.setJobType(obj.getString("JobType"));
			job.setTitle(obj.getString("Title"));
			job.setTerm(obj.getString("Term"));
			job.setIncludeDinner(obj.getBoolean("IncludeDinner"));
			job.setIncludeRoom(obj.getBoolean("IncludeRoom"));
			job.setGender(obj.getInt("Gender"));
			job.setWage(obj.getString("Wage"));
			job.setWageUnit(obj.getString("WageUnit"));
			job.setRegion(obj.getString("Region"));
			job.setDatePublished(obj.getString("DatePublished"));
			job.setViewTimes(obj.getInt("ViewTimes"));
			job.setVerified(obj.getBoolean("Verified"));
			job.setDeposit(obj.getBoolean("Deposit"));

		} catch (JSONException e) {
			// Only JSONException is caught, so an unchecked error such as a null obj still
			// propagates out of the method.
			e.printStackTrace();
		}
		return job;
	}

}
