/*
 * Holds one image entry: a type id, advertising type, title, main and navigation image paths, link
 * and job id, each set and read only through its setter and getter. Nothing is checked or derived;
 * unset int fields read as 0 and unset strings as null.
 */
package com.example.myjob.common.domin;

public class IndexImages {
	private int TypeId;

	private String AdvertisingType;

	private String NavImagePath;

	private String Title;

	private String ImagePath;

	private String Link;

	private int JobId;

	public int getJobId() {
		return JobId;
	}

	public void setJobId(int jobId) {
		JobId = jobId;
	}

	public int getTypeId() {
		return TypeId;
	}

	public void setTypeId(int typeId) {
		TypeId = typeId;
	}

	public String getAdvertisingType() {
		return AdvertisingType;
	}

	public void setAdvertisingType(String advertisingType) {
		AdvertisingType = advertisingType;
	}

	public String getNavImagePath() {
		return NavImagePath;
	}

	public void setNavImagePath(String navImagePath) {
		NavImagePath = navImagePath;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}
}
