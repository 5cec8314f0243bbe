/*
 * Shows a user's résumé: profile header, total work count and rating, a grid of chosen job
 * categories, up to ten per-category bar charts and a weekly free-time table. UserResumePresenter
 * gets this activity as its UserResumeView, is asked to start the user-info request, and can call
 * back into initUserInfo, showProgressNum, initFreeTime and refreshGridView. The header is always
 * read from UserProxy, so an userInfo_edit_success broadcast repaints it without a new request.
 * Free time and categories are edited in child activities started for a result. Their returned
 * User is pushed into the presenter before the matching part of the screen is redrawn.
 */
package com.example.myjob.activity.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.UserResumePresenter;
import com.example.myjob.activity.view.UserResumeView;
import com.example.myjob.adapter.FilterCategoriesAdapter;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.StuinImageLoader;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Url;
import com.example.myjob.common.domin.User;
import com.example.myjob.model.UserProxy;
import com.example.myjob.model.WorkTimesModel;

import java.util.List;

/**
 * 用户简历界面
 */
public class UserResumeActivity extends BaseActivity implements View.OnClickListener, UserResumeView {

    /**
     * Separate request codes let onActivityResult tell a FreeTimeActivity result (20) from a
     * FilterJobCategoryActivity result (25). The grid and the work_attend row both use 25, so they
     * share one result path.
     */
    private static final int FREE_TIME_REQUEST = 20;
    private static final int CATEGORY_ATTEND_REQUEST = 25;
    private RatingBar ratingBar;//评分的勾
    /**
     * workTimesTextIds, progresses, viewGroups and categoryTextIds are parallel arrays of length
     * ten. Index i in each belongs to the i-th entry of the list passed to showProgressNum.
     */
    private int[] workTimesTextIds;//每个类目完成的工作次数的Text
    private ImageView[] progresses;
    private RelativeLayout[] viewGroups;//十个兼职类目的布局数组
    private int[] categoryTextIds;//每个类目的Text
    /**
     * Stays 0 until the first pre-draw pass of the first bar, so bar lengths computed before then
     * come out as zero.
     */
    private int width;//计算系统原本进度条宽度
    /**
     * Keeps only the first measured width. Later pre-draw passes run before each redraw and would
     * otherwise read the bar's already resized width instead of the full width.
     */
    private boolean hasMeasured;//测量系统原本进度条宽度的标志位
    private UserResumePresenter presenter;
    private FilterCategoriesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_resume_layout);
        backActivity();
        setHeadBarText("个人简历");
        // Registered here and unregistered in onDestroy, so header refreshes are received for the
        // whole life of the activity, including while a child screen is on top.
        IntentFilter intentFilter = new IntentFilter("userInfo_edit_success");
        registerReceiver(receiver, intentFilter);
        findViewById(R.id.edit_user_info_btn).setOnClickListener(this);
        findViewById(R.id.free_time_layout).setOnClickListener(this);
        findViewById(R.id.work_attend).setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        GridView jobCategoryGrid = (GridView) findViewById(R.id.job_category_grid);
        // Every cell opens the same category editor as the work_attend row; the tapped position is
        // not used.
        jobCategoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentAttend = new Intent(UserResumeActivity.this, FilterJobCategoryActivity.class);
                intentAttend.putExtra("user", presenter.getUser());
                startActivityForResult(intentAttend, CATEGORY_ATTEND_REQUEST);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // The grid listener above reads presenter only when a cell is tapped, so the presenter can
        // be created after the listener is attached.
        presenter = new UserResumePresenter(this, this, new StuinViewLoader(this));
        // The adapter is built on the presenter. refreshGridView redraws it after onActivityResult
        // has updated the presenter's filter categories.
        adapter = new FilterCategoriesAdapter(this, presenter);
        jobCategoryGrid.setAdapter(adapter);
        presenter.startUserInfoRequest();

        viewGroups = new RelativeLayout[]{(RelativeLayout) findViewById(R.id.first_layout),
                (RelativeLayout) findViewById(R.id.second_layout), (RelativeLayout) findViewById(R.id.third_layout),
                (RelativeLayout) findViewById(R.id.forth_layout), (RelativeLayout) findViewById(R.id.fifth_layout),
                (RelativeLayout) findViewById(R.id.sixth_layout), (RelativeLayout) findViewById(R.id.seventh_layout),
                (RelativeLayout) findViewById(R.id.eighth_layout), (RelativeLayout) findViewById(R.id.ninth_layout),
                (RelativeLayout) findViewById(R.id.tenth_layout)};
        categoryTextIds = new int[]{R.id.job_category_first, R.id.job_category_second, R.id.job_category_third,
                R.id.job_category_forth, R.id.job_category_fifth, R.id.job_category_sixth,
                R.id.job_category_seventh, R.id.job_category_eighth, R.id.job_category_ninth,
                R.id.job_category_tenth};
        this.workTimesTextIds = new int[]{R.id.progress_mun_first, R.id.progress_mun_second, R.id.progress_mun_third,
                R.id.progress_mun_forth, R.id.progress_mun_fifth, R.id.progress_mun_sixth,
                R.id.progress_mun_seventh, R.id.progress_mun_eighth, R.id.progress_mun_ninth,
                R.id.progress_mun_tenth};
        // The same view as progresses[0]. Its width, measured before any resizing, is taken as the
        // length of a bar whose count equals maxNum.
        final ImageView firstProgress = (ImageView) findViewById(R.id.first_progress);
        progresses = new ImageView[]{(ImageView) findViewById(R.id.first_progress),
                (ImageView) findViewById(R.id.second_progress), (ImageView) findViewById(R.id.third_progress),
                (ImageView) findViewById(R.id.forth_progress), (ImageView) findViewById(R.id.fifth_progress),
                (ImageView) findViewById(R.id.sixth_progress), (ImageView) findViewById(R.id.seventh_progress),
                (ImageView) findViewById(R.id.eighth_progress), (ImageView) findViewById(R.id.ninth_progress),
                (ImageView) findViewById(R.id.tenth_progress)};
        ViewTreeObserver vto = firstProgress.getViewTreeObserver();
        // Returning true lets each draw proceed. The listener stays attached, so hasMeasured is
        // what limits the measurement to a single read.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    width = firstProgress.getMeasuredWidth();
                    hasMeasured = true;
                }
                return true;
            }
        });
    }

    /**
     * Repaints only the header from UserProxy. The work count, rating, charts and free-time table
     * are left as they were.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("userInfo_edit_success")) {
                initUserHeadView();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_user_info_btn:
                // Unlike the other two rows, no activity is started here; the presenter decides
                // how editing is shown.
                presenter.displayEditUserInfoView();
                break;
            case R.id.free_time_layout:
                Intent intent = new Intent(this, FreeTimeActivity.class);
                // The presenter's current User goes out under the "user" extra. onActivityResult
                // reads an edited User back under the same key.
                intent.putExtra("user", presenter.getUser());
                startActivityForResult(intent, FREE_TIME_REQUEST);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.work_attend:
                Intent intentAttend = new Intent(this, FilterJobCategoryActivity.class);
                intentAttend.putExtra("user", presenter.getUser());
                startActivityForResult(intentAttend, CATEGORY_ATTEND_REQUEST);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * 初始化个人信息界面
     */
    private void initUserHeadView() {
        setText(UserProxy.getInstance().getFullName(""), R.id.user_name);
        setText(UserProxy.getInstance().getGender(""), R.id.user_gender);
        setText(UserProxy.getInstance().getAreaName(""), R.id.user_region);
        // An age of 0 is treated as not set and shows blank. Otherwise the unit is appended, so 21
        // gives 21岁.
        if (UserProxy.getInstance().getAge(0) == 0) {
            setText("", R.id.user_age);
        } else {
            setText(UserProxy.getInstance().getAge(0) + "岁", R.id.user_age);
        }
        // Height is kept as a string. An empty value shows blank, otherwise the unit is appended,
        // so 170 gives 170cm.
        if ("".equals(UserProxy.getInstance().getTall(""))) {
            setText("", R.id.user_height);
        } else {
            setText(UserProxy.getInstance().getTall("") + "cm", R.id.user_height);
        }
        setText(UserProxy.getInstance().getSchoolName(""), R.id.user_school);
        setText(UserProxy.getInstance().getMajor(""), R.id.user_major);
        setText(UserProxy.getInstance().getMobile(""), R.id.user_phone);
        ImageView headView = (ImageView) findViewById(R.id.user_avatar);
        // The profile photo value is appended to Url.ROOT_URL, so it is used as a path under that
        // root.
        StuinImageLoader.loadHeadImage(Url.ROOT_URL + UserProxy.getInstance().getProfilePhoto(""), headView);
    }

    @Override
    public void initUserInfo(User user) {
        // initUserHeadView and the lines below read UserProxy, not the user argument, so
        // LoginUtil.initUserInfo must run before them.
        LoginUtil.initUserInfo(this, user);
        initUserHeadView();
        //初始化完成工作的累计次数
        String num = UserProxy.getInstance().getAppliedTimes(0) + "";
        String text = "共工作" + num + "次";
        int numLength = num.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.near_black_color));
        // Offset 3 is the length of the prefix 共工作, so the span covers only the digits. For 共工作12次
        // it spans indices 3 up to 5.
        builder.setSpan(blackSpan, 3, 3 + numLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder.toString(), R.id.work_num);
        // The same getRating value, defaulting to 0.0f, drives both the stars and the number text
        // below.
        ratingBar.setRating(UserProxy.getInstance().getRating(0.0f));//初始化信用评级
        // Shown with Java's default float formatting, so 4.5f appears as 4.5 and a missing rating
        // as 0.0.
        setText(UserProxy.getInstance().getRating(0.0f) + "", R.id.rating_num);
    }

    @Override
    public void showProgressNum(int maxNum, List<WorkTimesModel> models) {
        // models must hold at most ten entries, one per prepared slot. Slots beyond models.size()
        // are left with the visibility the layout gives them.
        for (int i = 0; i < models.size(); i++) {
            viewGroups[i].setVisibility(View.VISIBLE);
            setText(models.get(i).getCategoryName(), categoryTextIds[i]);
            setText(models.get(i).getAppliedJobs() + "次", workTimesTextIds[i]);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progresses[i].getLayoutParams();
            // Bars are scaled so the largest count fills the measured width. With width 300 and
            // maxNum 7, unitWidth is 42, and a count of 7 gives 294 pixels. Integer division
            // leaves a remainder, so the full width isn't reached exactly; with no jobs yet every
            // bar is empty.
            int unitWidth = width / Math.max(1, maxNum);
            layoutParams.width = models.get(i).getAppliedJobs() * unitWidth;
            progresses[i].setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as leaving the child screen with back, changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FREE_TIME_REQUEST:
                    // The whole User is replaced in the presenter, and the free-time table is
                    // redrawn from the returned object.
                    User intentUser = (User) data.getSerializableExtra("user");
                    presenter.setUser(intentUser);
                    initFreeTime(intentUser);
                    break;
                case CATEGORY_ATTEND_REQUEST:
                    // Only the filter categories are copied into the presenter's existing User, so
                    // its other fields are kept. The presenter's own category list is set too
                    // before the grid is notified.
                    User user = (User) data.getSerializableExtra("user");
                    presenter.getUser().setFilterCategories(user.getFilterCategories());
                    presenter.setFilterCategories(user.getFilterCategories());
                    refreshGridView();
                    break;
            }
        }
    }

    @Override
    public void initFreeTime(User user) {
        // Each of the 21 cells gets one of two backgrounds; cells are named one to seven for
        // Monday to Sunday, crossed with mor, after and eve. Both branches set the background, so
        // a slot switched off in FreeTimeActivity is repainted when the table is redrawn.
        if (user.getMonMorning()) {
            findViewById(R.id.one_mor).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.one_mor).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getMonAfternoon()) {
            findViewById(R.id.one_after).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.one_after).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getMonNight()) {
            findViewById(R.id.one_eve).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.one_eve).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getTueMorning()) {
            findViewById(R.id.two_mor).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.two_mor).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getTueAfternoon()) {
            findViewById(R.id.two_after).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.two_after).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getTueNight()) {
            findViewById(R.id.two_eve).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.two_eve).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getWedMorning()) {
            findViewById(R.id.three_mor).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.three_mor).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getWedAfternoon()) {
            findViewById(R.id.three_after).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.three_after).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getWedNight()) {
            findViewById(R.id.three_eve).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.three_eve).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getThuMorning()) {
            findViewById(R.id.four_mor).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.four_mor).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getThuAfternoon()) {
            findViewById(R.id.four_after).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.four_after).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getThuNight()) {
            findViewById(R.id.four_eve).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.four_eve).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getFriMorning()) {
            findViewById(R.id.five_mor).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.five_mor).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getFriAfternoon()) {
            findViewById(R.id.five_after).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.five_after).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getFriNight()) {
            findViewById(R.id.five_eve).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.five_eve).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getSatMorning()) {
            findViewById(R.id.six_mor).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.six_mor).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getSatAfternoon()) {
            findViewById(R.id.six_after).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.six_after).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getSatNight()) {
            findViewById(R.id.six_eve).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.six_eve).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getSunMorning()) {
            findViewById(R.id.seven_mor).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.seven_mor).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getSunAfternoon()) {
            findViewById(R.id.seven_after).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.seven_after).setBackgroundResource(R.drawable.kongkongge);
        }
        if (user.getSunNight()) {
            findViewById(R.id.seven_eve).setBackgroundResource(R.drawable.duikongge);
        } else {
            findViewById(R.id.seven_eve).setBackgroundResource(R.drawable.kongkongge);
        }
    }

    @Override
    public void refreshGridView() {
        // Only tells the adapter to redraw; it does not change any data in the presenter.
        adapter.notifyDataSetChanged();
    }
}
