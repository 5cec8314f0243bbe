package com.example.myjob.common.domin.entity;

import com.example.myjob.common.domin.SchoolItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One school of entity/school, filled by fastjson through its setters or by jsonToSchool. The
 * school picker also uses it as a group, holding the group title as its region name and the
 * group's rows in items.
 */
public class School {
	private int SchoolId;
	private String Name;
	private String RegionName;
	/**
	 * Never null. It starts as an empty list, and getItems returns the list itself, so a group's
	 * rows are added through it.
	 */
	private List<SchoolItem> items = new ArrayList<SchoolItem>();

	public int getSchoolId() {
		return SchoolId;
	}

	public void setSchoolId(int schoolId) {
		SchoolId = schoolId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public List<SchoolItem> getItems() {
		return items;
	}

	public static School jsonToSchool(JSONObject obj) {
		School school = new School();
		try {
			school.setSchoolId(obj.getInt("SchoolId"));
			school.setName(obj.getString("Name"));
			// RegionName is optional and becomes "" when missing. A missing SchoolId or Name stops
			// the fill, yet the school is still returned.
			school.setRegionName(obj.optString("RegionName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return school;
	}
}
