/*
 * Holds one job listing: counts, dates, region, category, status, pay, perks, gender and company
 * name. Each field has one getter and one setter, with no checks or derived values. Unset ints
 * read as 0, booleans as false and strings as null, so 0 cannot tell "none" from "never set".
 * Boolean accessors use the get prefix, as in getSticky and getIncludeRoom, not is.
 */
package com.example.myjob.common.domin;

public class Job {
	private int Applies;
	/**
	 * The Category text and CategoryId below are set separately; nothing here keeps the two in
	 * step.
	 */
	private String Category;
	/**
	 * Dates are held as plain text, with no parsing or format check.
	 */
	private String DateCreated;
	private String DatePublished;
	private int Deposit;
	private String Region;
	/**
	 * Gender is a bare int; this class defines no meaning for its values.
	 */
	private int Gender;
	private boolean IncludeCommission;
	private boolean IncludeDinner;
	private boolean IncludeRoom;
	private int JobId;
	private int PeopleRequired;
	private String Term;
	private int ViewTimes;
	/**
	 * The pay amount is the whole-number Wage and its unit is this separate text, so a fractional
	 * amount cannot be stored.
	 */
	private String WageUnit;
	/**
	 * Like Category, this text and StatusId are independent fields.
	 */
	private String Status;
	private String CompanyName;
	private int Wage;
	/**
	* 加急
	*/
	private boolean Sticky;
	/**
	* 标题
	*/
	private String Title;
	/**
	 * 类型ID
	 */
	private int CategoryId;
	/**
	 * 状态ID
	 */
	private int StatusId;

	public void setSticky(boolean Sticky) {
		this.Sticky = Sticky;
	}

	public boolean getSticky() {
		return this.Sticky;
	}

	public void setIncludeRoom(boolean IncludeRoom) {
		this.IncludeRoom = IncludeRoom;
	}

	public boolean getIncludeRoom() {
		return this.IncludeRoom;
	}

	public void setWage(int Wage) {
		this.Wage = Wage;
	}

	public int getWage() {
		return this.Wage;
	}

	public void setDateCreated(String DateCreated) {
		this.DateCreated = DateCreated;
	}

	public String getDateCreated() {
		return DateCreated;
	}

	public void setDatePublished(String DatePublished) {
		this.DatePublished = DatePublished;
	}

	public String getDatePublished() {
		return DatePublished;
	}

	public void setCompanyName(String CompanyName) {
		this.CompanyName = CompanyName;
	}

	public String getCompanyName() {
		return this.CompanyName;
	}

	public void setIncludeCommission(boolean IncludeCommission) {
		this.IncludeCommission = IncludeCommission;
	}

	public boolean getIncludeCommission() {
		return this.IncludeCommission;
	}

	public void setDeposit(int Deposit) {
		this.Deposit = Deposit;
	}

	public int getDeposit() {
		return this.Deposit;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getTitle() {
		return this.Title;
	}

	public void setTerm(String Term) {
		this.Term = Term;
	}

	public String getTerm() {
		return this.Term;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	public String getStatus() {
		return this.Status;
	}

	/**
	 * Counts such as Applies, ViewTimes and PeopleRequired take any int, negatives included,
	 * because the setters do not validate.
	 */
	public void setApplies(int Applies) {
		this.Applies = Applies;
	}

	public int getApplies() {
		return this.Applies;
	}

	public void setCategory(String Category) {
		this.Category = Category;
	}

	public String getCategory() {
		return this.Category;
	}

	/**
	 * Region is plain text here, not a Region object.
	 */
	public void setRegion(String Region) {
		this.Region = Region;
	}

	public String getRegion() {
		return this.Region;
	}

	public void setCategoryId(int CategoryId) {
		this.CategoryId = CategoryId;
	}

	public int getCategoryId() {
		return this.CategoryId;
	}

	public void setStatusId(int StatusId) {
		this.StatusId = StatusId;
	}

	public int getStatusId() {
		return this.StatusId;
	}

	public void setGender(int Gender) {
		this.Gender = Gender;
	}

	public int getGender() {
		return this.Gender;
	}

	public void setIncludeDinner(boolean IncludeDinner) {
		this.IncludeDinner = IncludeDinner;
	}

	public boolean getIncludeDinner() {
		return this.IncludeDinner;
	}

	public void setViewTimes(int ViewTimes) {
		this.ViewTimes = ViewTimes;
	}

	public int getViewTimes() {
		return this.ViewTimes;
	}

	public void setJobId(int JobId) {
		this.JobId = JobId;
	}

	public int getJobId() {
		return this.JobId;
	}

	public void setPeopleRequired(int PeopleRequired) {
		this.PeopleRequired = PeopleRequired;
	}

	public int getPeopleRequired() {
		return this.PeopleRequired;
	}

	public void setWageUnit(String WageUnit) {
		this.WageUnit = WageUnit;
	}

	public String getWageUnit() {
		return this.WageUnit;
	}
}
