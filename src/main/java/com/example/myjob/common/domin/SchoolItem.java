package com.example.myjob.common.domin;

/**
 * One school row under a group of the school picker.
 */
public class SchoolItem {
	/**
	 * Filled only through the setters. A new item holds id 0 and null names.
	 */
	private int schoolId;
	private String name;
	private String regionName;

	public int getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
