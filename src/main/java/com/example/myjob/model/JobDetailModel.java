/*
 * Holds the full detail of one job posting as a plain mutable object. Each private field has a
 * matching setter that stores the argument unchanged and a getter that returns it, with no
 * validation, derived values or links between fields. Until set, String fields read as null, int
 * fields as 0 and boolean fields as false, so a fresh object cannot be told apart from one
 * explicitly set to those values. Dates and times are kept as raw strings, and amounts and counts
 * as ints.
 */
package com.example.myjob.model;

public class JobDetailModel {
    private boolean Applied;
    private boolean Sticky;
    private String SourceWebSite;
    /**
     * Deposit is an int here, while JobModel keeps a boolean under the same name, so code copying
     * between the two classes has to convert one into the other itself.
     */
    private int Deposit;
    /**
     * WorkEnd, like WorkFrom, is a String with no format enforced; ordering or comparing the two
     * requires the caller to parse them first.
     */
    private String WorkEnd;
    /**
     * Group1 through Group4 are four independent Strings; nothing here requires them to be filled
     * in order or to hold different values.
     */
    private String Group1;
    private String Group2;
    private String Region;
    private int CategoryId;
    private String Group3;
    private String Group4;
    private String FullName;
    /**
     * ViewTimes, Applies and PeopleRequired are plain ints with no lower bound, so a negative
     * value set by a caller is kept as given.
     */
    private int ViewTimes;
    private int JobId;
    private boolean Verified;
    private int PeopleRequired;
    private String WageUnit;
    private boolean Favorite;
    private String Description;
    private boolean IncludeRoom;
    private String CategoryName;
    /**
     * DateFrom and DateExpire are unparsed Strings; comparing them as text orders them correctly
     * only if both share one fixed-width, most-significant-first format.
     */
    private String DateFrom;
    private String Contact;
    /**
     * Wage is a whole-number int with its unit held separately in WageUnit; nothing ties the two,
     * so updating one without the other leaves them inconsistent. JobModel stores the wage as a
     * String instead.
     */
    private int Wage;
    private boolean Reptile;
    private String ContactPhone;
    private String WorkFrom;
    private boolean IncludeCommission;
    private String Title;
    private String Term;
    private int Applies;
    private String DateExpire;
    private String Address;
    private String Gender;
    /**
     * IncludeDinner, IncludeRoom and IncludeCommission are separate flags, and any combination of
     * them, including all three set, is stored as given.
     */
    private boolean IncludeDinner;

    public void setApplied(boolean Applied) {
        this.Applied = Applied;
    }

    /**
     * Boolean accessors here use the get prefix, whereas JobModel uses is, so code moving between
     * the two types calls differently named methods for the same flag.
     */
    public boolean getApplied() {
        return this.Applied;
    }

    public void setSticky(boolean Sticky) {
        this.Sticky = Sticky;
    }

    public boolean getSticky() {
        return this.Sticky;
    }

    public void setSourceWebSite(String SourceWebSite) {
        this.SourceWebSite = SourceWebSite;
    }

    public String getSourceWebSite() {
        return this.SourceWebSite;
    }

    public void setDeposit(int Deposit) {
        this.Deposit = Deposit;
    }

    public int getDeposit() {
        return this.Deposit;
    }

    public void setWorkEnd(String WorkEnd) {
        this.WorkEnd = WorkEnd;
    }

    public String getWorkEnd() {
        return this.WorkEnd;
    }

    public void setGroup1(String Group1) {
        this.Group1 = Group1;
    }

    public String getGroup1() {
        return this.Group1;
    }

    public void setGroup2(String Group2) {
        this.Group2 = Group2;
    }

    public String getGroup2() {
        return this.Group2;
    }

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

    public void setGroup3(String Group3) {
        this.Group3 = Group3;
    }

    public String getGroup3() {
        return this.Group3;
    }

    public void setGroup4(String Group4) {
        this.Group4 = Group4;
    }

    public String getGroup4() {
        return this.Group4;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getFullName() {
        return this.FullName;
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

    public void setVerified(boolean Verified) {
        this.Verified = Verified;
    }

    public boolean getVerified() {
        return this.Verified;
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

    public void setFavorite(boolean Favorite) {
        this.Favorite = Favorite;
    }

    public boolean getFavorite() {
        return this.Favorite;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setIncludeRoom(boolean IncludeRoom) {
        this.IncludeRoom = IncludeRoom;
    }

    public boolean getIncludeRoom() {
        return this.IncludeRoom;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getCategoryName() {
        return this.CategoryName;
    }

    public void setDateFrom(String DateFrom) {
        this.DateFrom = DateFrom;
    }

    public String getDateFrom() {
        return this.DateFrom;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getContact() {
        return this.Contact;
    }

    public void setWage(int Wage) {
        this.Wage = Wage;
    }

    public int getWage() {
        return this.Wage;
    }

    public void setReptile(boolean Reptile) {
        this.Reptile = Reptile;
    }

    public boolean getReptile() {
        return this.Reptile;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    public String getContactPhone() {
        return this.ContactPhone;
    }

    public void setWorkFrom(String WorkFrom) {
        this.WorkFrom = WorkFrom;
    }

    public String getWorkFrom() {
        return this.WorkFrom;
    }

    public void setIncludeCommission(boolean IncludeCommission) {
        this.IncludeCommission = IncludeCommission;
    }

    public boolean getIncludeCommission() {
        return this.IncludeCommission;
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

    public void setApplies(int Applies) {
        this.Applies = Applies;
    }

    public int getApplies() {
        return this.Applies;
    }

    public void setDateExpire(String DateExpire) {
        this.DateExpire = DateExpire;
    }

    public String getDateExpire() {
        return this.DateExpire;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAddress() {
        return this.Address;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getGender() {
        return this.Gender;
    }

    public void setIncludeDinner(boolean IncludeDinner) {
        this.IncludeDinner = IncludeDinner;
    }

    public boolean getIncludeDinner() {
        return this.IncludeDinner;
    }
}
