/*
 * A job-posting form: the activity collects title, category, area, address, headcount, wage,
 * description and contact text, checks it on submit, then copies it into
 * CompanyPublishJobPresenter and calls startPublishJob. Pickers for start and end time, area,
 * gender, wage unit and settlement term open as popup windows that are given the presenter. The
 * presenter reports chosen values back through the CompanyPublishJobView setters, which write the
 * labels. Category and area arrive through onActivityResult instead. After a successful publish,
 * showPublishSuccessDialog clears the form and restores the presenter defaults that onCreate first
 * sets.
 */
package com.example.myjob.activity.companyCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.CompanyPublishJobPresenter;
import com.example.myjob.activity.view.company_view.CompanyPublishJobView;
import com.example.myjob.activity.view.company_view.PublishJobPopupWindow;
import com.example.myjob.activity.view.company_view.PublishJobTimePickPopupWindow;
import com.example.myjob.common.StuinViewLoader;

public class CompanyPublishJob extends BaseActivity implements
        CompanyPublishJobView, View.OnClickListener {
    /**
     * Toggle labels for meals, lodging and commission; their background drawable shows the
     * selected or unselected state.
     */
    private TextView includeEat;
    private TextView includeRoom;
    private TextView includeCommission;
    /**
     * Toggle state for the three labels, false at start to match the "false" strings that onCreate
     * sends to the presenter; each click flips the flag, the presenter value and the background
     * together.
     */
    private boolean eatStatus;
    private boolean roomStatus;
    private boolean commissionStatus;
    /**
     * Each picker click builds a new popup and stores it here, replacing the previous one.
     */
    private PopupWindow publishPop;
    private PopupWindow timePickPop;
    private CompanyPublishJobPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_publish_edit_layout);
        mContext = this;
        mPageName = "发布岗位";
        findViewById(R.id.job_category).setOnClickListener(this);// 岗位类型按钮
        findViewById(R.id.submit_btn).setOnClickListener(this);// 发布按钮
        findViewById(R.id.start_time).setOnClickListener(this);//开始时间
        findViewById(R.id.end_time).setOnClickListener(this);//结束时间
        findViewById(R.id.job_term).setOnClickListener(this);//结算方式
        findViewById(R.id.job_unit).setOnClickListener(this);//薪资单位
        findViewById(R.id.job_gender).setOnClickListener(this);//性别
        findViewById(R.id.job_area).setOnClickListener(this);//区域
        includeEat = (TextView) findViewById(R.id.job_include_eat);//包含餐饮
        includeRoom = (TextView) findViewById(R.id.job_include_room);//包含住宿
        includeCommission = (TextView) findViewById(R.id.job_commission);//包含佣金
        includeEat.setOnClickListener(this);
        includeRoom.setOnClickListener(this);
        includeCommission.setOnClickListener(this);

        presenter = new CompanyPublishJobPresenter(this, this,
                new StuinViewLoader(this), this);
        // Defaults go to the presenter up front, so a form submitted without opening the gender,
        // unit or term pickers still carries gender "不限", wage unit id 1, term id 1 and "false"
        // for all three toggles; showPublishSuccessDialog restores the same values.
        presenter.setGender("不限");
        presenter.setWageUnitId(1);
        presenter.setTermId(1);
        presenter.setIncludeCommission("false");
        presenter.setIncludeDinner("false");
        presenter.setIncludeRoom("false");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // The checks run in order, and the first one that fails shows its toast and
                // breaks, so only one message appears and the presenter is not touched. The title
                // must be 5 to 15 characters inclusive: 4 characters are rejected and exactly 5
                // pass.
                if (TextUtils.isEmpty(getViewText(R.id.job_title))) {
                    toastMessage("标题不能为空");
                    break;
                } else if (getViewText(R.id.job_title).length() > 15) {
                    toastMessage("标题长度必须不大于15字");
                    break;
                } else if (getViewText(R.id.job_title).length() < 5) {
                    toastMessage("标题长度必须大于5个字");
                    break;
                } else if (TextUtils.isEmpty(getViewText(R.id.job_category))) {
                    toastMessage("请选择岗位类型");
                    break;
                } else if (TextUtils.isEmpty(getViewText(R.id.job_area))) {
                    toastMessage("请选择工作区域");
                    break;
                } else if (TextUtils.isEmpty(getViewText(R.id.job_address))) {
                    toastMessage("工作地址不能为空");
                    break;
                } else if (TextUtils.isEmpty(getViewText(R.id.job_employe_num))) {
                    toastMessage("请填写招聘人数");
                    break;
                } else if (TextUtils.isEmpty(getViewText(R.id.job_wage))) {
                    toastMessage("请填写工资金额");
                    break;
                } else if (TextUtils.isEmpty(getViewText(R.id.job_describe))) {
                    toastMessage("请填写职位描述");
                    break;
                } else if (TextUtils.isEmpty(getViewText(R.id.contact_name))) {
                    toastMessage("请填写联系人姓名");
                    break;
                } else if (TextUtils.isEmpty(getViewText(R.id.contact_tel))) {
                    toastMessage("请填写联系电话");
                    break;
                }
                // Only reached when every required text field is non-empty. Start and end time,
                // gender, unit and term are not checked here; their values are already held by the
                // presenter.
                presenter.setTitle(getViewText(R.id.job_title));
                presenter.setAddress(getViewText(R.id.job_address));
                // Integer.parseInt throws on text that is not a plain integer, such as "1.5" or a
                // number above 2147483647; such input is reported with a toast.
                int peopleRequired;
                int wage;
                try {
                    peopleRequired = Integer.parseInt(getViewText(R.id.job_employe_num));
                    wage = Integer.parseInt(getViewText(R.id.job_wage));
                } catch (NumberFormatException e) {
                    toastMessage("招聘人数和工资金额请填写有效的整数");
                    break;
                }
                // Headcount and wage reach the presenter only after both parse; on a parse failure
                // the title and address are already set but no publish starts.
                presenter.setPeopleRequired(peopleRequired);
                presenter.setWage(wage);
                presenter.setDescription(getViewText(R.id.job_describe));
                presenter.setContact(getViewText(R.id.contact_name));
                presenter.setContactPhone(getViewText(R.id.contact_tel));
                presenter.startPublishJob();
                break;
            case R.id.job_category:
                // Request code 102 is the value that onActivityResult matches to read the chosen
                // category.
                Intent intent = new Intent(CompanyPublishJob.this, JobCategoryActivity.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.start_time:
                // The boolean is the only difference between the start-time picker (true) and the
                // end-time picker (false).
                timePickPop = new PublishJobTimePickPopupWindow(this, presenter, true);
                timePickPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.end_time:
                timePickPop = new PublishJobTimePickPopupWindow(this, presenter, false);
                timePickPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.job_area:
                // The same popup class serves area, gender, wage unit and term; the layout id
                // passed in selects which picker it shows.
                publishPop = new PublishJobPopupWindow(this, presenter, R.layout.publish_job_city_pop_layout);
                publishPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.job_gender:
                publishPop = new PublishJobPopupWindow(this, presenter, R.layout.publish_job_gender_pop_layout);
                publishPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.job_unit:
                publishPop = new PublishJobPopupWindow(this, presenter, R.layout.publish_job_unit_pop_layout);
                publishPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.job_term:
                publishPop = new PublishJobPopupWindow(this, presenter, R.layout.publish_job_term_pop_layout);
                publishPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.job_include_eat:
                // Each click flips between selected and unselected, sending the matching "true" or
                // "false" string to the presenter.
                if (eatStatus) {
                    presenter.setIncludeDinner("false");
                    includeEat.setBackgroundResource(R.drawable.job_search_filte_text_bg_unselected);
                    eatStatus = false;
                } else {
                    presenter.setIncludeDinner("true");
                    includeEat.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
                    eatStatus = true;
                }
                break;
            case R.id.job_include_room:
                if (roomStatus) {
                    presenter.setIncludeRoom("false");
                    includeRoom.setBackgroundResource(R.drawable.job_search_filte_text_bg_unselected);
                    roomStatus = false;
                } else {
                    presenter.setIncludeRoom("true");
                    includeRoom.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
                    roomStatus = true;
                }
                break;
            case R.id.job_commission:
                if (commissionStatus) {
                    presenter.setIncludeCommission("false");
                    includeCommission.setBackgroundResource(R.drawable.job_search_filte_text_bg_unselected);
                    commissionStatus = false;
                } else {
                    presenter.setIncludeCommission("true");
                    includeCommission.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
                    commissionStatus = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 80 and 82 are handled the same way. An empty regionIdStr leaves both the
                // area label and the presenter region unchanged; otherwise the label shows a fixed
                // "selected" text rather than the ids.
                case 80:
                    String regionId = data.getStringExtra("regionIdStr");
                    if (regionId.length() != 0) {
                        setText("已选择工作区域", R.id.job_area);
                        presenter.setRegionId(regionId);
                    }
                    break;
                case 82:
                    String regionIds = data.getStringExtra("regionIdStr");
                    if (regionIds.length() != 0) {
                        setText("已选择工作区域", R.id.job_area);
                        presenter.setRegionId(regionIds);
                    }
                    break;
                case 102:
                    // If the categoryId extra is absent, the category id falls back to 0.
                    setText(data.getStringExtra("categoryName"), R.id.job_category);
                    presenter.setCategoryId(data.getIntExtra("categoryId", 0));
                    break;
            }
        }
    }

    /**
     * View callbacks used by the presenter to show picked values on their labels.
     */
    @Override
    public void setStartTimeText(String startTime) {
        setText(startTime, R.id.start_time);
    }

    @Override
    public void setEndTimeText(String endTime) {
        setText(endTime, R.id.end_time);
    }

    @Override
    public void setGenderText(String gender) {
        setText(gender, R.id.job_gender);
    }

    @Override
    public void setTermText(String term) {
        setText(term, R.id.job_term);
    }

    @Override
    public void setWageUnitText(String wageUnit) {
        setText(wageUnit, R.id.job_unit);
    }

    @Override
    public void showPublishSuccessDialog() {
        // The form fields are cleared first, then the presenter values go back to the same
        // defaults onCreate sets, so the next posting starts from a blank form.
        resetText();
        presenter.setIncludeRoom("false");
        presenter.setIncludeDinner("false");
        presenter.setIncludeCommission("false");
        presenter.setWageUnitId(1);
        presenter.setTermId(1);
        presenter.setGender("不限");
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("岗位发布成功！")
                .setPositiveButton("去岗位管理查看",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The positive button hands navigation to the presenter's
                                // job-management view.
                                presenter.displayJobManageView();
                            }
                        }).show();
    }

    /**
     * Clears every text field and resets the picker labels to "不限", "元/时" and "日结" and the toggle
     * backgrounds to unselected; presenter values are not changed here.
     */
    public void resetText() {
        initEditTextView(R.id.job_title);
        initEditTextView(R.id.job_category);
        initEditTextView(R.id.start_time);
        initEditTextView(R.id.end_time);
        initEditTextView(R.id.job_area);
        initEditTextView(R.id.job_address);
        initEditTextView(R.id.job_employe_num);
        initEditTextView(R.id.job_wage);
        initEditTextView(R.id.job_describe);
        initEditTextView(R.id.contact_name);
        initEditTextView(R.id.contact_tel);
        setGenderText("不限");
        setWageUnitText("元/时");
        setTermText("日结");
        includeEat.setBackgroundResource(R.drawable.job_search_filte_text_bg_unselected);
        includeRoom.setBackgroundResource(R.drawable.job_search_filte_text_bg_unselected);
        includeCommission.setBackgroundResource(R.drawable.job_search_filte_text_bg_unselected);
    }
}
