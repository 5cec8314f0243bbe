/*
 * Reads one wage unit from the server's JSON, keeping only its numeric id and its display name.
 */
package com.example.myjob.common.domin.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One wage unit of entity/wage_unit.
 */
public class WageUnit {
	private int Id;
	private String Name;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public static WageUnit jsonToWageUnit(JSONObject obj) {
		WageUnit unit = new WageUnit();
		// A missing or mistyped key ends the reads at that key, so Id can stay 0 and Name null,
		// and the unit is still returned.
		try {
			unit.Id = obj.getInt("WageUnitId");
			unit.Name = obj.getString("Name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return unit;
	}
}
