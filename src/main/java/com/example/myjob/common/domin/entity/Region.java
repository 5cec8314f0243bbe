/*
 * Models a region node that can hold child regions of the same type, together with province data,
 * display order values and two selection flags. The accessors store and return values unchanged.
 * jsonToRegion builds a node from a JSON object, filling only the id and name.
 */
package com.example.myjob.common.domin.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Region {
	private int RegionId;
	private String Province;
	private int ProvinceId;

	private int CitySequence;

	public int getCitySequence() {
		return CitySequence;
	}

	public void setCitySequence(int citySequence) {
		CitySequence = citySequence;
	}

	public int getProvinceSeqence() {
		return ProvinceSeqence;
	}

	public void setProvinceSeqence(int provinceSeqence) {
		ProvinceSeqence = provinceSeqence;
	}

	/**
	 * This field is declared below its accessors, which Java allows because fields are visible
	 * throughout the class body.
	 */
	private int ProvinceSeqence;

	private String Name;
	/**
	 * The list starts empty, so getSubRegions returns a non-null list unless setSubRegions is
	 * passed null. The getter returns this same list, so adding to the result changes this Region.
	 */
	private List<Region> SubRegions = new ArrayList<Region>();
	private boolean isChosen;
	private boolean provinceChosen;

	public boolean isChosen() {
		return isChosen;
	}

	public void setChosen(boolean isChosen) {
		this.isChosen = isChosen;
	}

	public boolean isProvinceChosen() {
		return provinceChosen;
	}

	public void setProvinceChosen(boolean provinceChosen) {
		this.provinceChosen = provinceChosen;
	}

	public int getRegionId() {
		return RegionId;
	}

	public void setRegionId(int regionId) {
		RegionId = regionId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public List<Region> getSubRegions() {
		return SubRegions;
	}

	public void setSubRegions(List<Region> subRegions) {
		SubRegions = subRegions;
	}

	public int getProvinceId() {
		return ProvinceId;
	}

	public void setProvinceId(int provinceId) {
		ProvinceId = provinceId;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	/**
	 * Reads only RegionId and Name, so province data, sequences, flags and children keep their
	 * defaults. If a key is missing or has the wrong type, the org.json getter throws
	 * JSONException, which is printed and then swallowed. Any field set before the failure is
	 * kept, so a missing Name leaves RegionId set and Name null.
	 */
	public static Region jsonToRegion(JSONObject obj) {
		Region cate = new Region();
		try {
			cate.setRegionId(obj.getInt("RegionId"));
			cate.setName(obj.getString("Name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cate;
	}
}
