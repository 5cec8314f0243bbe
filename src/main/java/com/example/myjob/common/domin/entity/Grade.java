package com.example.myjob.common.domin.entity;

/**
 * One school grade of the grade wheel.
 */
public class Grade {
	/**
	 * There is no setter, so Name stays null unless it is set by reflection.
	 */
	private String Name;

	public String getName() {
		return Name;
	}
}
