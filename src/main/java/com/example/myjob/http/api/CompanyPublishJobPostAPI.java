/*
 * Posts a new job listing built from the values set through its setters. The reply body is not
 * parsed, so lastResult stays null and only the callback reports the outcome.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class CompanyPublishJobPostAPI extends StuinHttpPostAPI<String> {

	/**
	 * Every field is sent on each send; unset String fields are null and dropped by the facade,
	 * while unset int fields go out as "0".
	 */
	private String title;
	private int categoryId;
	/**
	 * Held as a String here, so a null regionId leaves out RegionId entirely instead of sending a
	 * number.
	 */
	private String regionId;
	private int wageUnitId;
	/**
	 * Sent as a plain integer string, so 150 becomes "150"; no unit conversion happens here.
	 */
	private int wage;
	private String includeCommission;
	private String includeDinner;
	private String includeRoom;
	private int termId;
	private String gender;
	private int peopleRequired;
	private String contact;
	private String contactPhone;
	private String address;
	private String workFrom;
	private String workEnd;
	private String description;

	public CompanyPublishJobPostAPI() {
		super("company/publish_job");
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> paramsMap) {
		// The base implementation adds nothing, so the map holds only the keys put below.
		super.replenishRequestParams(paramsMap);
		paramsMap.put("CategoryId", categoryId);
		paramsMap.put("RegionId", regionId);
		paramsMap.put("WageUnitId", wageUnitId);
		paramsMap.put("Wage", wage);
		// The include flags are Strings, so whatever text the caller sets is posted as is.
		paramsMap.put("IncludeCommission", includeCommission);
		paramsMap.put("IncludeDinner", includeDinner);
		paramsMap.put("IncludeRoom", includeRoom);
		paramsMap.put("TermId", termId);
		paramsMap.put("Title", title);
		paramsMap.put("Gender", gender);
		paramsMap.put("PeopleRequired", peopleRequired);
		paramsMap.put("Contact", contact);
		paramsMap.put("ContactPhone", contactPhone);
		paramsMap.put("Address", address);
		paramsMap.put("WorkFrom", workFrom);
		paramsMap.put("WorkEnd", workEnd);
		paramsMap.put("Description", description);
	}

	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		// Returning null means a successful publish is signalled only through onSuccess, not
		// through lastResult.
		return null;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setWageUnitId(int wageUnitId) {
		this.wageUnitId = wageUnitId;
	}

	public void setWage(int wage) {
		this.wage = wage;
	}

	public void setIncludeCommission(String includeCommission) {
		this.includeCommission = includeCommission;
	}

	public void setIncludeDinner(String includeDinner) {
		this.includeDinner = includeDinner;
	}

	public void setIncludeRoom(String includeRoom) {
		this.includeRoom = includeRoom;
	}

	public void setTermId(int termId) {
		this.termId = termId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setPeopleRequired(int peopleRequired) {
		this.peopleRequired = peopleRequired;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setWorkFrom(String workFrom) {
		this.workFrom = workFrom;
	}

	public void setWorkEnd(String workEnd) {
		this.workEnd = workEnd;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
