/*
 * A holder for one position, built from a JSON object whose PositionId key fills the Id field.
 */
package com.example.myjob.common.domin.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One position of the position picker.
 */
public class Position {
	private int Id;
	private String Name;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * If PositionId is missing or not a number, the error is printed, the exception skips the Name
	 * line, and Id stays 0 and Name null.
	 */
	public static Position jsonToPosition(JSONObject obj) {
		Position position = new Position();
		try {
			position.setId(obj.getInt("PositionId"));
			position.setName(obj.getString("Name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return position;
	}
}
