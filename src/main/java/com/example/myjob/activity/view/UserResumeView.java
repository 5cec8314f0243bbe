/*
 * Callbacks for redrawing the resume grid, filling user info and free time from a User, and
 * showing progress from a mark and a WorkTimesModel list.
 */
package com.example.myjob.activity.view;

import com.example.myjob.common.domin.User;
import com.example.myjob.model.WorkTimesModel;

import java.util.List;

public interface UserResumeView {

	void refreshGridView();
	
	void initUserInfo(User userData);
	
	void initFreeTime(User userData);
	
	void showProgressNum(int mark, List<WorkTimesModel> workListData);
}
