/*
 * Holds the summary of one job as shown in a list, a narrower and differently typed sibling of
 * JobDetailModel. It adds companyName, datePublished, wageUnitId and rowNumber, keeps wage as a
 * String and deposit as a boolean. Every field has a plain getter and setter with no checks, and
 * toString renders all fields in declaration order for logging or debugging. Defaults are null for
 * Strings, 0 for ints and false for booleans.
 */
package com.example.myjob.model;

public class JobModel {
    private int jobId;
    private String title;
    private int categoryId;
    private String categoryName;
    private String companyName;
    private String term;
    private boolean includeDinner;
    private boolean includeRoom;
    private boolean includeCommission;
    private String gender;
    /**
     * wage is a String, so any arithmetic or sorting by amount needs the caller to parse it first;
     * compared as text, "150" sorts before "90".
     */
    private String wage;
    private String wageUnit;
    /**
     * wageUnitId sits beside the text wageUnit; no code here keeps the id and the text consistent,
     * so each has to be set on its own.
     */
    private int wageUnitId;
    private String region;
    private String datePublished;
    /**
     * ViewTimes is the only capitalised field in this class. Its setter assigns it without this.
     * because the parameter name differs in case, and toString prints it under the capitalised
     * key.
     */
    private int ViewTimes;
    private boolean verified;
    /**
     * deposit is a yes/no flag here, unlike the int amount in JobDetailModel.
     */
    private boolean deposit;
    private boolean reptile;
    private boolean sticky;
    private String group1;
    private String group2;
    private String group3;
    private String group4;
    /**
     * rowNumber is stored as given and never computed in this class; like every int field it
     * starts at 0.
     */
    private int rowNumber;

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Boolean getters here use the is prefix, unlike the get prefix in JobDetailModel.
     */
    public boolean isIncludeDinner() {
        return includeDinner;
    }

    public void setIncludeDinner(boolean includeDinner) {
        this.includeDinner = includeDinner;
    }

    public boolean isIncludeRoom() {
        return includeRoom;
    }

    public void setIncludeRoom(boolean includeRoom) {
        this.includeRoom = includeRoom;
    }

    public boolean isIncludeCommission() {
        return includeCommission;
    }

    public void setIncludeCommission(boolean includeCommission) {
        this.includeCommission = includeCommission;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getWage() {
        return wage;
    }

    public void setWage(String wage) {
        this.wage = wage;
    }

    public String getWageUnit() {
        return wageUnit;
    }

    public void setWageUnit(String wageUnit) {
        this.wageUnit = wageUnit;
    }

    public int getWageUnitId() {
        return wageUnitId;
    }

    public void setWageUnitId(int wageUnitId) {
        this.wageUnitId = wageUnitId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDatePublished() {
        return datePublished;
    }

    public void setDatePublished(String datePublished) {
        this.datePublished = datePublished;
    }

    public int getViewTimes() {
        return ViewTimes;
    }

    public void setViewTimes(int viewTimes) {
        ViewTimes = viewTimes;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isDeposit() {
        return deposit;
    }

    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    public boolean isReptile() {
        return reptile;
    }

    public void setReptile(boolean reptile) {
        this.reptile = reptile;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public String getGroup1() {
        return group1;
    }

    public void setGroup1(String group1) {
        this.group1 = group1;
    }

    public String getGroup2() {
        return group2;
    }

    public void setGroup2(String group2) {
        this.group2 = group2;
    }

    public String getGroup3() {
        return group3;
    }

    public void setGroup3(String group3) {
        this.group3 = group3;
    }

    public String getGroup4() {
        return group4;
    }

    public void setGroup4(String group4) {
        this.group4 = group4;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    @Override
    public String toString() {
        // Builds one line holding every field. String values are wrapped in single quotes while
        // numbers and flags are printed bare, so an unset title shows as title='null' and an unset
        // jobId as jobId=0. A default object starts JobModel{jobId=0, title='null', categoryId=0,
        // and ends rowNumber=0}. A new field appears in the output only if it is added to this
        // method by hand.
        return "JobModel{" +
                "jobId=" + jobId +
                ", title='" + title + '\'' +
                ", categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", term='" + term + '\'' +
                ", includeDinner=" + includeDinner +
                ", includeRoom=" + includeRoom +
                ", includeCommission=" + includeCommission +
                ", gender='" + gender + '\'' +
                ", wage='" + wage + '\'' +
                ", wageUnit='" + wageUnit + '\'' +
                ", wageUnitId=" + wageUnitId +
                ", region='" + region + '\'' +
                ", datePublished='" + datePublished + '\'' +
                ", ViewTimes=" + ViewTimes +
                ", verified=" + verified +
                ", deposit=" + deposit +
                ", reptile=" + reptile +
                ", sticky=" + sticky +
                ", group1='" + group1 + '\'' +
                ", group2='" + group2 + '\'' +
                ", group3='" + group3 + '\'' +
                ", group4='" + group4 + '\'' +
                ", rowNumber=" + rowNumber +
                '}';
    }
}
