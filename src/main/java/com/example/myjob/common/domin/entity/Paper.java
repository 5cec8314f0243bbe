/*
 * A holder for one tutoring subject, built from a JSON object whose PaperId key fills the Id
 * field.
 */
package com.example.myjob.common.domin.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tutoring subject of entity/tutor_job_paper.
 */
public class Paper {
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
	 * BankId-style strict getters: if PaperId is missing, the error is printed, the exception
	 * skips the Name line, and Id stays 0 and Name null.
	 */
	public static Paper jsonToPaper(JSONObject obj) {
		Paper paper = new Paper();
		try {
			paper.setId(obj.getInt("PaperId"));
			paper.setName(obj.getString("Name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paper;
	}
}
