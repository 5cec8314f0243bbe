/*
 * Holds the full detail of one job posting as a mutable bean. Each private field has a plain
 * getter and setter that store or return the value unchanged, with no validation, parsing or
 * derived state. Unset fields keep Java defaults, so numbers read 0, flags read false and text
 * reads null until a setter runs. Unlike the list beans in this package, it has no JSON factory,
 * so callers fill it through the setters themselves. Dates and times are kept as text and never
 * compared, so any ordering between them is up to the caller.
 */
package com.example.myjob.common.domin;

public class JobDetailCommon {

	/**
	 * Int identifier; the list and message beans in this package also carry a JobId of the same
	 * type.
	 */
	private int JobId;
	private String Title;
	private String Term;
	private boolean IncludeDinner;
	private boolean IncludeCommission;
	private boolean IncludeRoom;
	/**
	 * Gender is kept as text here, while JobList stores it as an int, so converting between the
	 * two needs a mapping this class does not provide.
	 */
	private String Gender;
	/**
	 * Wage is a whole number and WageUnit is a separate string, and nothing links them: a wage of
	 * 80 means nothing until it is paired with its unit. JobList keeps Wage as a String instead.
	 */
	private int Wage;
	private String WageUnit;
	private String Region;
	/**
	 * Applies and PeopleRequired are independent counts; no check keeps Applies at or below
	 * PeopleRequired, and negative values are accepted.
	 */
	private int Applies;
	private int PeopleRequired;
	private String Description;
	private String Address;
	private String Contact;
	private String ContactPhone;
	/**
	 * DateFrom and DateExpire are stored as raw strings and never parsed, so an expire date
	 * earlier than the start date is kept as given.
	 */
	private String DateFrom;
	private String DateExpire;
	/**
	 * WorkFrom and WorkEnd are likewise unparsed text and are not tied in code to the weekday
	 * flags below.
	 */
	private String WorkFrom;
	private String WorkEnd;
	private int ViewTimes;
	private String FullName;
	private boolean Verified;
	/**
	 * Deposit is an int here, whereas JobList and MyJobList store Deposit as a boolean; a caller
	 * moving data between them must choose its own conversion rule.
	 */
	private int Deposit;
	/**
	 * The 21 flags from here to SunNight form a seven-day by three-period grid, one boolean per
	 * day and period. All start false, so a freshly built bean marks no period at all.
	 */
	private boolean MonMorning;
	private boolean MonAfternoon;
	private boolean MonNight;
	private boolean TueMorning;
	private boolean TueAfternoon;
	private boolean TueNight;
	private boolean WedMorning;
	private boolean WedAfternoon;
	private boolean WedNight;
	private boolean ThuMorning;
	private boolean ThuAfternoon;
	private boolean ThuNight;
	private boolean FriMorning;
	private boolean FriAfternoon;
	private boolean FriNight;
	private boolean SatMorning;
	private boolean SatAfternoon;
	private boolean SatNight;
	private boolean SunMorning;
	private boolean SunAfternoon;
	private boolean SunNight;
	/**
	 * Reptile and IgnoreTimeSheet are plain flags with no behaviour attached in this class;
	 * IgnoreTimeSheet does not touch the weekday grid in code.
	 */
	private boolean Reptile;
	private boolean IgnoreTimeSheet;

	public int getJobId() {
		return JobId;
	}

	/**
	 * Setters assign directly with no range or null checks, and the same holds for every setter
	 * below.
	 */
	public void setJobId(int jobId) {
		JobId = jobId;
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

	public boolean isIncludeCommission() {
		return IncludeCommission;
	}

	public void setIncludeCommission(boolean includeCommission) {
		IncludeCommission = includeCommission;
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

	public int getApplies() {
		return Applies;
	}

	public void setApplies(int applies) {
		Applies = applies;
	}

	public int getPeopleRequired() {
		return PeopleRequired;
	}

	public void setPeopleRequired(int peopleRequired) {
		PeopleRequired = peopleRequired;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getContact() {
		return Contact;
	}

	public void setContact(String contact) {
		Contact = contact;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	public String getDateFrom() {
		return DateFrom;
	}

	public void setDateFrom(String dateFrom) {
		DateFrom = dateFrom;
	}

	public String getDateExpire() {
		return DateExpire;
	}

	public void setDateExpire(String dateExpire) {
		DateExpire = dateExpire;
	}

	public String getWorkFrom() {
		return WorkFrom;
	}

	public void setWorkFrom(String workFrom) {
		WorkFrom = workFrom;
	}

	public String getWorkEnd() {
		return WorkEnd;
	}

	public void setWorkEnd(String workEnd) {
		WorkEnd = workEnd;
	}

	public int getViewTimes() {
		return ViewTimes;
	}

	/**
	 * ViewTimes is a plain counter that the bean never increments, so any count comes from whoever
	 * calls this setter.
	 */
	public void setViewTimes(int viewTimes) {
		ViewTimes = viewTimes;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public boolean isVerified() {
		return Verified;
	}

	public void setVerified(boolean verified) {
		Verified = verified;
	}

	public int getDeposit() {
		return Deposit;
	}

	public void setDeposit(int deposit) {
		Deposit = deposit;
	}

	public boolean isMonMorning() {
		return MonMorning;
	}

	public void setMonMorning(boolean monMorning) {
		MonMorning = monMorning;
	}

	public boolean isMonAfternoon() {
		return MonAfternoon;
	}

	public void setMonAfternoon(boolean monAfternoon) {
		MonAfternoon = monAfternoon;
	}

	public boolean isMonNight() {
		return MonNight;
	}

	public void setMonNight(boolean monNight) {
		MonNight = monNight;
	}

	public boolean isTueMorning() {
		return TueMorning;
	}

	public void setTueMorning(boolean tueMorning) {
		TueMorning = tueMorning;
	}

	public boolean isTueAfternoon() {
		return TueAfternoon;
	}

	public void setTueAfternoon(boolean tueAfternoon) {
		TueAfternoon = tueAfternoon;
	}

	public boolean isTueNight() {
		return TueNight;
	}

	public void setTueNight(boolean tueNight) {
		TueNight = tueNight;
	}

	public boolean isWedMorning() {
		return WedMorning;
	}

	public void setWedMorning(boolean wedMorning) {
		WedMorning = wedMorning;
	}

	public boolean isWedAfternoon() {
		return WedAfternoon;
	}

	public void setWedAfternoon(boolean wedAfternoon) {
		WedAfternoon = wedAfternoon;
	}

	public boolean isWedNight() {
		return WedNight;
	}

	public void setWedNight(boolean wedNight) {
		WedNight = wedNight;
	}

	public boolean isThuMorning() {
		return ThuMorning;
	}

	public void setThuMorning(boolean thuMorning) {
		ThuMorning = thuMorning;
	}

	public boolean isThuAfternoon() {
		return ThuAfternoon;
	}

	public void setThuAfternoon(boolean thuAfternoon) {
		ThuAfternoon = thuAfternoon;
	}

	public boolean isThuNight() {
		return ThuNight;
	}

	public void setThuNight(boolean thuNight) {
		ThuNight = thuNight;
	}

	public boolean isFriMorning() {
		return FriMorning;
	}

	public void setFriMorning(boolean friMorning) {
		FriMorning = friMorning;
	}

	public boolean isFriAfternoon() {
		return FriAfternoon;
	}

	public void setFriAfternoon(boolean friAfternoon) {
		FriAfternoon = friAfternoon;
	}

	public boolean isFriNight() {
		return FriNight;
	}

	public void setFriNight(boolean friNight) {
		FriNight = friNight;
	}

	public boolean isSatMorning() {
		return SatMorning;
	}

	public void setSatMorning(boolean satMorning) {
		SatMorning = satMorning;
	}

	public boolean isSatAfternoon() {
		return SatAfternoon;
	}

	public void setSatAfternoon(boolean satAfternoon) {
		SatAfternoon = satAfternoon;
	}

	public boolean isSatNight() {
		return SatNight;
	}

	public void setSatNight(boolean satNight) {
		SatNight = satNight;
	}

	public boolean isSunMorning() {
		return SunMorning;
	}

	public void setSunMorning(boolean sunMorning) {
		SunMorning = sunMorning;
	}

	public boolean isSunAfternoon() {
		return SunAfternoon;
	}

	public void setSunAfternoon(boolean sunAfternoon) {
		SunAfternoon = sunAfternoon;
	}

	public boolean isSunNight() {
		return SunNight;
	}

	public void setSunNight(boolean sunNight) {
		SunNight = sunNight;
	}

	public boolean isReptile() {
		return Reptile;
	}

	public void setReptile(boolean reptile) {
		Reptile = reptile;
	}

	public boolean isIgnoreTimeSheet() {
		return IgnoreTimeSheet;
	}

	public void setIgnoreTimeSheet(boolean ignoreTimeSheet) {
		IgnoreTimeSheet = ignoreTimeSheet;
	}

}
