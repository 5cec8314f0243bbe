/*
 * Carries one job entry as a flat bean: job identity, type, title, category, term, required
 * gender, wage and its unit, and whether dinner and a room are included, plus region, company name
 * and hire date. Each field has a plain getter and setter, and booleans use the is-prefix.
 */
package com.example.myjob.common.domin.entity;

public class Mycvs {
	private int JobId;
	private String JobType;
	private  String Title;
	private  String CategoryName;
	private  String Term;
	private  String Gender;
	/**
	 * The wage is an int with its unit kept as separate text in WageUnit, so the two must be read
	 * together.
	 */
	private  int Wage;
	private String WageUnit;
	private  boolean IncludeDinner;
	private boolean IncludeRoom;
	/**
	 * The region is a plain String name here, not the Region class, so no id or sub-regions come
	 * with it.
	 */
	private  String Region;
	private String CompanyName;
	/**
	 * The hire date is kept as text, with no date parsing or format check.
	 */
	private String DateHired;

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getDateHired() {
		return DateHired;
	}

	public void setDateHired(String dateHired) {
		DateHired = dateHired;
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

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getTerm() {
		return Term;
	}

	public void setTerm(String term) {
		Term = term;
	}

	/**
	 * The boolean accessors use the is-prefix here, while User and Company use get for their
	 * booleans.
	 */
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

}
