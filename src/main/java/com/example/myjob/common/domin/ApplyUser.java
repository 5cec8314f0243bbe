/*
 * A plain holder for one applicant row, built from a JSON object by jsonToJob. Its fields are
 * named after the server's keys, and jsonToJob copies each key through the lenient opt getters, so
 * bad or missing values never throw.
 */
package com.example.myjob.common.domin;

import org.json.JSONObject;

/**
 * One applicant of a company's job, as listed by company/job_applied_users. Every entry also
 * carries the job's hired and required counts.
 */
public class ApplyUser {
	private int UserId;
	private String FullName;
	private String Mobile;
	private String Region;
	private String ProfilePhoto;
	/**
	 * The entry carries both a numeric StatusId and a Status text; Status has only a setter here.
	 */
	private int StatusId;
	private String Status;
	private int PeopleHired;
	private int PeopleRequired;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public String getProfilePhoto() {
		return ProfilePhoto;
	}

	public void setProfilePhoto(String profilePhoto) {
		ProfilePhoto = profilePhoto;
	}

	public int getStatusId() {
		return StatusId;
	}

	public void setStatusId(int statusId) {
		StatusId = statusId;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public int getPeopleHired() {
		return PeopleHired;
	}

	public void setPeopleHired(int peopleHired) {
		PeopleHired = peopleHired;
	}

	public int getPeopleRequired() {
		return PeopleRequired;
	}

	public void setPeopleRequired(int peopleRequired) {
		PeopleRequired = peopleRequired;
	}

	/**
	 * Missing keys give 0 or "", so one incomplete entry still makes a row.
	 */
	public static ApplyUser jsonToJob(JSONObject obj) {
		ApplyUser user = new ApplyUser();
		// optInt also converts numeric strings, so "12" gives 12; a missing or non-numeric value
		// gives 0.
		user.setUserId(obj.optInt("UserId"));
		user.setFullName(obj.optString("FullName"));
		user.setMobile(obj.optString("Mobile"));
		user.setRegion(obj.optString("Region"));
		user.setProfilePhoto(obj.optString("ProfilePhoto"));
		user.setStatusId(obj.optInt("StatusId"));
		user.setStatus(obj.optString("Status"));
		user.setPeopleHired(obj.optInt("PeopleHired"));
		user.setPeopleRequired(obj.optInt("PeopleRequired"));
		// Every field is always set, so callers never see an exception from this parse.
		return user;
	}
}
