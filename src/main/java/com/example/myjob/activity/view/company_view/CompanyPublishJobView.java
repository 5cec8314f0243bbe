package com.example.myjob.activity.view.company_view;

/**
 * View side of the job-publish screen; the presenter pushes chosen values here as display text
 * only.
 */
public interface CompanyPublishJobView {
	/**
	 * 显示工作开始时间
	 * @param time
	 */
	void setStartTimeText(String time);
	/**
	 * 显示工作结束时间
	 * @param time
	 */
	void setEndTimeText(String time);
	/**
	 * 显示整单或者钟点
	 * @param term
	 */
	void setTermText(String term);
	/**
	 * 显示按时间计费或者按件计费
	 * @param unit
	 */
	void setWageUnitText(String unit);
	/**
	 * 发布成功显示对话框
	 */
	void showPublishSuccessDialog();
	/**
	 * 选择性别
	 * @param gender
	 */
	void setGenderText(String gender);
}
