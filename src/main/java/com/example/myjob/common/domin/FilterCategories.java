package com.example.myjob.common.domin;

import java.io.Serializable;

/**
 * One job category with the selected flag of the category pickers. It travels inside User, so it
 * is Serializable, and its fields carry the server's key names.
 */
public class FilterCategories implements Serializable {
	private int CategoryId;
	private String Name;
	/**
	 * selected is the pickers' state, and it is serialized along with the category.
	 */
	private boolean selected;

	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
