/*
 * Callbacks for showing a name from a resource id, showing progress from a mark and a
 * WorkTimesModel list, and showing scroll content.
 */
package com.example.myjob.activity.view;

import com.example.myjob.model.WorkTimesModel;

import java.util.List;

public interface WorkTimesView {

	void displayUserName(int resId);
	
	void showProgressNum(int mark, List<WorkTimesModel> workTimesList);
	
	void showScrollContent();
}
