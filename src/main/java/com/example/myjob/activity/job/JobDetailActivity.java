/*
 * Shows one job, whose id comes from the intent extra "jobId". JobDetailPresenter loads the job
 * and fills the screen through the JobDetailView setters; most of them hide their row when the
 * value is empty or 0. Enrolling goes through a confirm dialog that first checks the UserProxy
 * profile for name, gender and area id. If any is empty, it opens EnrollInfoEditActivity with
 * request 73 and enrolls only when RESULT_OK comes back; otherwise it enrolls at once.
 * setEnrollBtnText turns the enroll button into a phone-call button when given a non-empty number.
 * The collect button asks the presenter for the current favorite state and sends the opposite
 * request.
 */
package com.example.myjob.activity.job;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.JobDetailPresenter;
import com.example.myjob.activity.view.JobDetailComplainPopupWindow;
import com.example.myjob.activity.view.JobDetailView;
import com.example.myjob.common.JobCategoryArray;
import com.example.myjob.model.JobDetailModel;
import com.example.myjob.model.UserProxy;

/**
 * 工作详情
 *
 */

public class JobDetailActivity extends BaseActivity implements JobDetailView, OnClickListener {
    private JobDetailPresenter presenter;
    private Button enrollBtn;
    private TextView collectBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_detail_layout);
        backActivity();
        this.mContext = this;
        this.mPageName = "工作详情";
        findViewById(R.id.complain_btn).setOnClickListener(this);
        enrollBtn = (Button)findViewById(R.id.enroll_btn);
        collectBtn = (TextView)findViewById(R.id.collect_btn);
        collectBtn.setOnClickListener(this);
        enrollBtn.setOnClickListener(this);
        presenter = new JobDetailPresenter(this, this, this, this);
        // -1 marks a missing extra; without an id nothing is requested and the layout stays as
        // inflated.
        int jobId = getIntent().getIntExtra("jobId", -1);
        if (jobId != -1) {
            presenter.setJobId(jobId);
            presenter.startRequestJobDetail();
        }
    }

    @Override
    public void setStationImage(JobDetailModel detailModel) {
        ImageView stationImage = (ImageView) findViewById(R.id.station_image);
        // The category id indexes JOB_CATEGOTY_ARRAY directly, so it must lie within the array's
        // bounds.
        stationImage.setImageResource(JobCategoryArray.JOB_CATEGOTY_ARRAY[detailModel.getCategoryId()]);
    }

    @Override
    public void setStationName(JobDetailModel detailModel) {
        setText(detailModel.getTitle(), R.id.station_name);
    }

    @Override
    public void setGroup1(JobDetailModel detailModel) {
        if (TextUtils.isEmpty(detailModel.getGroup1())) {
            findViewById(R.id.group1).setVisibility(View.GONE);
        } else {
            setText(detailModel.getGroup1(), R.id.group1);
        }
    }

    @Override
    public void setGroup2(JobDetailModel detailModel) {
        if (TextUtils.isEmpty(detailModel.getGroup2())) {
            findViewById(R.id.group2).setVisibility(View.GONE);
        } else {
            setText(detailModel.getGroup2(), R.id.group2);
        }
    }

    @Override
    public void setGroup3(JobDetailModel detailModel) {
        if (TextUtils.isEmpty(detailModel.getGroup3())) {
            findViewById(R.id.group3).setVisibility(View.GONE);
        } else {
            setText(detailModel.getGroup3(), R.id.group3);
        }
    }

    @Override
    public void setGroup4(JobDetailModel detailModel) {
        if (TextUtils.isEmpty(detailModel.getGroup4())) {
            // Unlike groups 1 to 3, which are removed with GONE, group 4 is made INVISIBLE and
            // still takes its space in the layout.
            findViewById(R.id.group4).setVisibility(View.INVISIBLE);
        } else {
            setText(detailModel.getGroup4(), R.id.group4);
        }
    }

    @Override
    public void setPublishTime(JobDetailModel detailModel) {
        setText(detailModel.getDateFrom(), R.id.publish_time);
    }

    @Override
    public void setViewNum(JobDetailModel detailModel) {
        setText("" + detailModel.getViewTimes(), R.id.visit_num);
    }

    @Override
    public void setPublisherName(JobDetailModel detailModel) {
        if (TextUtils.isEmpty(detailModel.getFullName())) {
            viewGone(R.id.publisher_layout);
        } else {
            setText(detailModel.getFullName(), R.id.publisher_name);
        }
    }

    @Override
    public void setEmployNum(JobDetailModel detailModel) {
        if (detailModel.getPeopleRequired() == 0) {
            viewGone(R.id.employe_layout);
        } else {
            String peopleNum = String.valueOf(detailModel.getPeopleRequired());
            TextView employeNum = (TextView) findViewById(R.id.employe_num);
            String firstLetter = "招 ";
            // For 5 people the text is "招 5 人"; the span runs from index 2 to 3, so only the
            // number is colored.
            SpannableStringBuilder builder = new SpannableStringBuilder(firstLetter + peopleNum + " 人");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fe5d02"));
            builder.setSpan(redSpan, firstLetter.length(), firstLetter.length() + peopleNum.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            employeNum.setText(builder);
        }

    }

    @Override
    public void setWageLevel(JobDetailModel detailModel) {
        if (TextUtils.isEmpty(detailModel.getWageUnit())) {
            viewGone(R.id.wage_layout);
        } else {
            TextView wageLv = (TextView) findViewById(R.id.wage_level);
            // For wage 120 and unit "天" the text is "120元/天", and the span colors indexes 0 to 3,
            // the digits only. Hiding depends only on the unit, so a wage of 0 with a unit still
            // shows "0元/…".
            String wageNum = String.valueOf(detailModel.getWage());
            String wage = wageNum + "元/" + detailModel.getWageUnit();
            SpannableStringBuilder builder = new SpannableStringBuilder(wage);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fe5d02"));
            builder.setSpan(redSpan, 0, wageNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wageLv.setText(builder);
        }
    }

    @Override
    public void setWorkArea(JobDetailModel detailModel) {
        if (TextUtils.isEmpty(detailModel.getRegion())) {
            viewGone(R.id.area_layout);
        } else {
            setText(detailModel.getRegion(), R.id.work_area);
        }
    }

    @Override
    public void setWorkAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            viewGone(R.id.address_layout);
        } else {
            setText(address, R.id.work_location);
        }
    }

    @Override
    public void setWorkTime(JobDetailModel detailModel) {
        if (TextUtils.isEmpty(detailModel.getWorkFrom())
            && TextUtils.isEmpty(detailModel.getWorkEnd())) {
            viewGone(R.id.time_layout);
        } else {
            // If only one time is set, the other side of "至" is empty, for example "09:00至".
            setText(detailModel.getWorkFrom() + "至" + detailModel.getWorkEnd(), R.id.work_time);
        }
    }

    @Override
    public void setWorkDesc(JobDetailModel detailModel) {
        // The layout is hidden when empty, but the text is still set on describe_text either way.
        if (TextUtils.isEmpty(detailModel.getDescription())) {
            viewGone(R.id.description_layout);
        }
        setText(detailModel.getDescription(), R.id.describe_text);
    }

    @Override
    public void setContactName(JobDetailModel detailModel) {
        setText(detailModel.getContact(), R.id.contact_name);
    }

    @Override
    public void setContactTel(JobDetailModel detailModel) {
        String contactTel = detailModel.getContactPhone();
        if (TextUtils.isEmpty(contactTel)) {
            // Placeholder for an unknown phone; setEnrollBtnText writes the real number into the
            // same view once one is given.
            setText("报名后查看", R.id.contact_tel_text);
        } else {
            setText(contactTel, R.id.contact_tel_text);
        }
    }

    @Override
    public void showComplainSuccessDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("投诉成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void setEnrollBtnText(final String contactPhone) {
        if (!TextUtils.isEmpty(contactPhone)) {
            enrollBtn.setText("联系商家");
            setText(contactPhone, R.id.contact_tel_text);
            // This replaces the activity as listener, so the button dials the number instead of
            // opening the enroll dialog. ACTION_CALL needs the CALL_PHONE permission.
            enrollBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("tel:" + contactPhone);
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    startActivity(intent);
                }
            });
        } else {
            enrollBtn.setText("立即报名");
            // Restores the activity as listener, which undoes a dial listener set by an earlier
            // call.
            enrollBtn.setOnClickListener(this);
        }
    }

    @Override
    public void setCollectBtnView(boolean isFavorite) {
        if (isFavorite) {
            Drawable drawable = getResources().getDrawable(R.drawable.xingxingtianchong);
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectBtn.setCompoundDrawables(null, drawable, null, null);
            collectBtn.setText("已收藏");
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.xingxingxian);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectBtn.setCompoundDrawables(null, drawable, null, null);
            collectBtn.setText("收藏");
        }
    }

    @Override
    public void showBottomBar() {
        findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissBottomBar() {
        findViewById(R.id.bottom_bar).setVisibility(View.GONE);
    }

    @Override
    public void showScrollLayout() {
        findViewById(R.id.scroll_layout).setVisibility(View.VISIBLE);
        // The scroll area and the bottom bar are always shown and hidden together by these two
        // methods.
        showBottomBar();
    }

    @Override
    public void dismissScrollLayout() {
        findViewById(R.id.scroll_layout).setVisibility(View.GONE);
        dismissBottomBar();
    }

    @Override
    public void showCustomToast(String toastMsg, int imageResid) {
        showCustomToastBase(toastMsg, imageResid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complain_btn:
                // The popup is handed the presenter directly, so the complaint is sent through the
                // presenter rather than through this activity.
                JobDetailComplainPopupWindow complainPopupWindow = new JobDetailComplainPopupWindow(this, presenter);
                complainPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.enroll_btn:
                new AlertDialog.Builder(this)
                        .setNegativeButton("再看看", null)
                        .setTitle("即将报名")
                        .setMessage("报名该兼职，商家同意后，请记得按时上班哦！")
                        .setPositiveButton("确定报名", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 报名信息不完整时先去填写
                                if (TextUtils.isEmpty(UserProxy.getInstance().getFullName(""))
                                    || TextUtils.isEmpty(UserProxy.getInstance().getGender(""))
                                    || TextUtils.isEmpty(UserProxy.getInstance().getAreaId(""))) {
                                    // Request code 73 must match the check in onActivityResult,
                                    // which starts the enrollment after the profile is filled in.
                                    Intent intent = new Intent(JobDetailActivity.this, EnrollInfoEditActivity.class);
                                    startActivityForResult(intent, 73);
                                } else {
                                    presenter.startEnrollJobRequest();
                                    dialog.dismiss();
                                }
                            }
                        })
                        .show();
                break;
            case R.id.collect_btn:
                // The presenter holds the favorite state; the button sends a cancel or a collect
                // request depending on it.
                if (presenter.getFavorite()) {
                    presenter.startCancelFavoriteRequest();
                } else {
                    presenter.startCollectJob();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EnrollInfoEditActivity sets RESULT_OK only in finishCurrentView after saving the
        // profile; leaving it any other way gives RESULT_CANCELED, so no enrollment is sent.
        if (requestCode == 73 && resultCode == RESULT_OK) {
            presenter.startEnrollJobRequest();
        }
    }
}
