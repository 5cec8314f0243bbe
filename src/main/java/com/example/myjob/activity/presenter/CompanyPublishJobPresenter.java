/*
 * Builds a company's job posting field by field in one CompanyPublishJobPostAPI and sends it. Each
 * setter writes straight into that request object, resetParams first fills every field with a
 * placeholder, and startPublishJob shows a progress dialog before posting asynchronously. The
 * callbacks close the dialog, then show a success dialog or, for a StuinException with status -2,
 * load the relaunch view. Four fixed string arrays back the pickers for gender, pay term, wage
 * unit and city mode, and the set...View methods only echo picked text into the view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.activity.view.company_view.CompanyPublishJobView;
import com.example.myjob.common.ViewLoader;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.CompanyPublishJobPostAPI;

public class CompanyPublishJobPresenter implements StuinHttpPostAPI.RequestCallBack{
	
	private CompanyPublishJobView view;
	private ViewLoader viewLoader;
	private ProgressDialogView loadingView;
	private ReLaunchView reLaunchView;
	/**
	 * One request object for the presenter's life: values set for one publish stay in it until a
	 * setter or resetParams overwrites them.
	 */
	private CompanyPublishJobPostAPI publishJobAPI;
	private String[] genderStrs;
	private String[] termStrs;
	private String[] unitStrs;
	private String[] cityStrs;
	
	public CompanyPublishJobPresenter(CompanyPublishJobView view,ProgressDialogView loadingView,ViewLoader viewLoader,ReLaunchView reLaunchView){
		this.view = view;
		this.loadingView = loadingView;
		this.reLaunchView = reLaunchView;
		this.viewLoader = viewLoader;
		publishJobAPI = new CompanyPublishJobPostAPI();
		// Picker items by position: getGenderItem(0) gives "不限", the same text resetParams stores
		// as the default gender.
		genderStrs = new String[]{"不限","男","女"};
		// The index order here is the order the term picker shows; valid positions are 0 to 3.
		termStrs = new String[]{"日结","周结","月结","完工结算"};
		unitStrs = new String[]{"元/时","元/天","元/月","元/单"};
		cityStrs = new String[]{"单城市选择","多城市选择"};
	}
	
	/**
	 * 开始发布岗位
	 */
	public void startPublishJob(){
		// Shown before posting; both callbacks dismiss it.
		loadingView.showDialog("岗位发布中...");
		publishJobAPI.asyncPostInvoke(this);
	}

	public void onSuccess(StuinHttpPostAPI<?> httpPostAPI) {
		// Identity check so only this presenter's publish request shows the success dialog.
		if(httpPostAPI == publishJobAPI){
			loadingView.dismissDialog();
			view.showPublishSuccessDialog();
		}
	}

	public void onFailed(Exception e, String error) {
		// Dismissed for any failure; only a StuinException with status -2 goes further, and other
		// failures leave the form as it is with no message.
		loadingView.dismissDialog();
		// 重新登录处理
		if(e instanceof StuinException){
			StuinException exc = (StuinException) e;
			if(exc.getJsonStatus() == -2){
				reLaunchView.loadReLaunchView();
			}
		}
	}
	
	/**
	 * 显示岗位管理页面
	 */
	public void displayJobManageView(){
		viewLoader.loadJobManageView();
	}
	
	/**
	 * 获取性别条目数目
	 * @return
	 */
	public int getGenderCount(){
		return genderStrs != null? genderStrs.length : 0;
	}
	
	/**
	 * 获取对应性别
	 */
	public String getGenderItem(int position){
		// Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException rather than returning
		// null.
		return genderStrs != null ? genderStrs[position] : null;
	}
	
	/**
	 * 获取定义项目结算个数
	 * @return
	 */
	public int getTermCount(){
		return termStrs != null ? termStrs.length : 0;
	}
	
	/**
	 * 获取对应的结算条目
	 * @param position
	 * @return
	 */
	public String getTermItem(int position){
		return termStrs != null ? termStrs[position] : null;
	}
	
	/**
	 * 获取工资单位条目数目
	 */
	public int getUnitCount(){
		return unitStrs != null ? unitStrs.length : 0;
	}
	
	/**
	 * 获取工资单位条目
	 * @param position
	 * @return
	 */
	public String getUnitItem(int position){
		return unitStrs != null ? unitStrs[position] : null;
	}
	
	/**
	 * 获取城市条目数目
	 * @return
	 */
	public int getCityStrCount(){
		return cityStrs != null ? cityStrs.length : 0;
	}
	
	/**
	 * 获取城市条目
	 * @param position
	 * @return
	 */
	public String getCityStrItem(int position){
		return cityStrs != null ? cityStrs[position] : null;
	}
	
	/**
	 * 开始时间显示
	 * @param startDate
	 */
	public void setStartTimeView(String startDate){
		// Display only: no request field is written here, so the chosen time must also be passed
		// to its own setter to be sent.
		view.setStartTimeText(startDate);
	}
	
	/**
	 * 结束时间显示
	 * @param endDate
	 */
	public void setEndTimeView(String endDate){
		view.setEndTimeText(endDate);
	}
	
	/**
	 * 设置性别显示
	 * @param gender
	 */
	public void setGenderView(String gender){
		view.setGenderText(gender);
	}
	
	/**
	 * 设置结算方式显示
	 * @param term
	 */
	public void setTermView(String term){
		view.setTermText(term);
	}
	
	/**
	 * 设置工资单位显示
	 * @param wageUnit
	 */
	public void setWageUnitView(String wageUnit){
		view.setWageUnitText(wageUnit);
	}
	
	/**
	 * 设置默认参数值
	 */
	public void resetParams(){
		// Call before applying user input, because it overwrites every field: text and numbers get
		// "-1" or -1, wage unit and term ids get 1, and gender gets "不限".
		setCategoryId(-1);
		setRegionId("-1");
		setWageUnitId(1);
		setWage(-1);
		setIncludeCommission("-1");
		setIncludeDinner("-1");
		setIncludeRoom("-1");
		setTermId(1);
		setTitle("-1");
		setGender("不限");
		setPeopleRequired(-1);
		setContact("-1");
		setContactPhone("-1");
		setAddress("-1");
		setWorkFrom("-1");
		setWorkEnd("-1");
		setDescription("-1");
	}
	
	/**
	 * 类型
	 * @param categoryId
	 */
	public void setCategoryId(int categoryId){
		publishJobAPI.setCategoryId(categoryId);
	}
	
	/**
	 * 地区
	 * @param regionId
	 */
	public void setRegionId(String regionId){
		publishJobAPI.setRegionId(regionId);
	}
	
	/**
	 * 工资单位
	 * @param wageUnitId
	 */
	public void setWageUnitId(int wageUnitId){
		publishJobAPI.setWageUnitId(wageUnitId);
	}
	
	/**
	 * 工资
	 * @param wage
	 */
	public void setWage(int wage){
		publishJobAPI.setWage(wage);
	}
	
	/**
	 * 是否包含提成
	 * @param includeCommission
	 */
	public void setIncludeCommission(String includeCommission){
		publishJobAPI.setIncludeCommission(includeCommission);
	}
	
	/**
	 * 是否包含餐饭
	 * @param includeDinner
	 */
	public void setIncludeDinner(String includeDinner){
		publishJobAPI.setIncludeDinner(includeDinner);
	}
	
	/**
	 * 是否包含居住
	 * @param includeRoom
	 */
	public void setIncludeRoom(String includeRoom){
		publishJobAPI.setIncludeRoom(includeRoom);
	}
	
	/**
	 * 结算周期ID
	 * @param termId
	 */
	public void setTermId(int termId){
		publishJobAPI.setTermId(termId);
	}
	
	/**
	 * 岗位标题
	 * @param title
	 */
	public void setTitle(String title){
		publishJobAPI.setTitle(title);
	}
	
	/**
	 * 性别要求
	 * @param gender
	 */
	public void setGender(String gender){
		// Takes gender text such as "男" from the picker, not a numeric id.
		publishJobAPI.setGender(gender);
	}
	
	/**
	 * 岗位需求人数
	 * @param peopleRequired
	 */
	public void setPeopleRequired(int peopleRequired){
		publishJobAPI.setPeopleRequired(peopleRequired);
	}
	
	/**
	 * 联系人
	 * @param contact
	 */
	public void setContact(String contact){
		publishJobAPI.setContact(contact);
	}
	
	/**
	 * 联系电话
	 * @param contactPhone
	 */
	public void setContactPhone(String contactPhone){
		publishJobAPI.setContactPhone(contactPhone);
	}
	
	/**
	 * 岗位地址
	 * @param address
	 */
	public void setAddress(String address){
		publishJobAPI.setAddress(address);
	}
	
	/**
	 * 工作时段
	 * @param workFrom
	 */
	public void setWorkFrom(String workFrom){
		publishJobAPI.setWorkFrom(workFrom);
	}
	
	/**
	 * 结束时段
	 * @param workEnd
	 */
	public void setWorkEnd(String workEnd){
		publishJobAPI.setWorkEnd(workEnd);
	}
	
	/**
	 * 描述
	 * @param description
	 */
	public void setDescription(String description){
		publishJobAPI.setDescription(description);
	}
	
}
