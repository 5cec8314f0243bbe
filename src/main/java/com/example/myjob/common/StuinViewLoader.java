/*
 * Implements every ViewLoader navigation by building an explicit Intent from the held Activity to
 * one target screen, attaching any arguments as extras, and passing it to the local startActivity,
 * which launches it and applies the push-left animation. Construct one per Activity; each load
 * method launches and animates on that Activity, so it must still be alive. Extra keys such as
 * "jobId", "mobile" and "model" are plain strings that the receiving screens must read with the
 * same spelling and type. Two methods clear the task back stack, and loadMessageView dispatches by
 * numeric group id.
 */
package com.example.myjob.common;

import android.app.Activity;
import android.content.Intent;

import com.example.myjob.R;
import com.example.myjob.activity.CompanyIndexActivity;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.activity.companyCenter.JobCategoryActivity;
import com.example.myjob.activity.companyCenter.JobManagerActivity;
import com.example.myjob.activity.job.JobDetailActivity;
import com.example.myjob.activity.job.JobSearchResultActivity;
import com.example.myjob.activity.job.JobSearchViewResultActivity;
import com.example.myjob.activity.login.FindPasswordActivityStep1;
import com.example.myjob.activity.login.FindPasswordActivityStep2;
import com.example.myjob.activity.login.FindPasswordActivityStep3;
import com.example.myjob.activity.login.LoginCompanyActivity_new;
import com.example.myjob.activity.login.LoginPersonActivity_new;
import com.example.myjob.activity.login.LoginTabActivity;
import com.example.myjob.activity.login.RegisterCompanyActivity;
import com.example.myjob.activity.login.RegisterPersonActivity;
import com.example.myjob.activity.login.RegisterUserActivityStep1;
import com.example.myjob.activity.login.RegisterUserActivityStep2;
import com.example.myjob.activity.login.RegisterUserActivityStep3;
import com.example.myjob.activity.login.UserXyActivity;
import com.example.myjob.activity.message.SystemMessageActivity;
import com.example.myjob.activity.message.SystemMessageDetailActivity;
import com.example.myjob.activity.message.UserComplainActivity;
import com.example.myjob.activity.message.WalletMessageActivity;
import com.example.myjob.activity.message.WorkDynamicActivity;
import com.example.myjob.activity.message.WorkInviteActivity;
import com.example.myjob.activity.setting.SettingIndexActivity;
import com.example.myjob.activity.usercenter.EditUserInfoActivity;
import com.example.myjob.activity.usercenter.MyJobCollectionActivity;
import com.example.myjob.activity.usercenter.MyJobListActivity;
import com.example.myjob.activity.usercenter.MySubscribeActivity;
import com.example.myjob.activity.usercenter.UserBillDetailActivity;
import com.example.myjob.activity.usercenter.UserResumeActivity;
import com.example.myjob.activity.usercenter.UserWalletActivity;
import com.example.myjob.activity.usercenter.WorkAssessActivity;
import com.example.myjob.activity.usercenter.WorkTimesActivity;
import com.example.myjob.location.RootRegionActivity;
import com.example.myjob.model.SystemMessageModel;
import com.example.myjob.model.UserBillModel;

/**
 * 界面跳转加载类
 */
public class StuinViewLoader implements ViewLoader {

    /**
     * Serves both as the Intent's source context and as the object that launches and animates; the
     * loader keeps this reference for its whole lifetime.
     */
    private Activity activity;

    /**
     * Binds the loader to one Activity; every screen it opens is started from that Activity's
     * task.
     */
    public StuinViewLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 跳转界面
     *
     * @param intent
     */
    public void startActivity(Intent intent) {
        // Launched from an Activity, so no FLAG_ACTIVITY_NEW_TASK is needed unless a caller sets
        // one, as the two NewTask methods do.
        activity.startActivity(intent);
        // Must follow startActivity: it sets the animation for the transition just requested, so
        // calling it before the launch would not apply to this screen.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void loadJobSearchView(int categoryId, String categoryName) {
        Intent intent = new Intent(activity, JobSearchResultActivity.class);
        // categoryId goes in as an int extra and categoryName as a String; JobSearchResultActivity
        // must read them with the matching typed getter, e.g. getIntExtra("categoryId", ...).
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        startActivity(intent);
    }

    @Override
    public void loadJobDetailView(int id) {
        Intent intent = new Intent(activity, JobDetailActivity.class);
        // The job id travels under "jobId", the same key loadComplainView uses.
        intent.putExtra("jobId", id);
        startActivity(intent);
    }

    @Override
    public void loadJobHeadSearchView() {
        Intent intent = new Intent(activity, JobSearchViewResultActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadChangeRegionView() {
        Intent intent = new Intent(activity, RootRegionActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadJobCategoryView() {
        Intent intent = new Intent(activity, JobCategoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadJobManageView() {
        Intent intent = new Intent(activity, JobManagerActivity.class);
        // "type1" is put as the String "30", not an int, so the receiver must read it with
        // getStringExtra; getIntExtra on this key would return its default.
        intent.putExtra("type1", "30");
        startActivity(intent);
    }

    @Override
    public void loadRegisterPersonView() {
        Intent intent = new Intent(activity, RegisterPersonActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadRegisterCompanyView() {
        Intent intent = new Intent(activity, RegisterCompanyActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadLoginSuccessView() {
        // Opens the same screen as loadPersonIndexView with no extras, so the two calls behave
        // identically.
        Intent intent = new Intent(activity, PersonIndexActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadPersonLoginView() {
        Intent intent = new Intent(activity, LoginPersonActivity_new.class);
        startActivity(intent);
    }

    @Override
    public void loadLoginTabView() {
        Intent intent = new Intent(activity, LoginTabActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadCompanyLoginView() {
        Intent intent = new Intent(activity, LoginCompanyActivity_new.class);
        startActivity(intent);
    }

    @Override
    public void loadPersonIndexView() {
        Intent intent = new Intent(activity, PersonIndexActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadCompanyIndexView() {
        Intent intent = new Intent(activity, CompanyIndexActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadFindPasswordViewStep1() {
        Intent intent = new Intent(activity, FindPasswordActivityStep1.class);
        startActivity(intent);
    }

    @Override
    public void loadFindPasswordViewStep2(String mobile) {
        // Step 2 receives the mobile number entered earlier; step 3 needs both the mobile and the
        // verification code, so each step must pass these values on to the next.
        Intent intent = new Intent(activity, FindPasswordActivityStep2.class);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
    }

    @Override
    public void loadFindPasswordViewStep3(String mobile, String verificationCode) {
        Intent intent = new Intent(activity, FindPasswordActivityStep3.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("verificationCode", verificationCode);
        startActivity(intent);
    }

    @Override
    public void loadPersonLoginNewTaskView() {
        Intent intent = new Intent(activity, LoginPersonActivity_new.class);
        // NEW_TASK together with CLEAR_TASK empties the current task before the login screen
        // starts, so Back cannot return to screens opened earlier; CLEAR_TASK has no effect
        // without NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void loadRegisterUserViewStep1() {
        Intent intent = new Intent(activity, RegisterUserActivityStep1.class);
        startActivity(intent);
    }

    @Override
    public void loadRegisterUserViewStep2(String mobile) {
        // Registration uses the same three-step hand-off as password recovery, with the same
        // "mobile" and "verificationCode" keys.
        Intent intent = new Intent(activity, RegisterUserActivityStep2.class);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
    }

    @Override
    public void loadRegisterUserViewStep3(String mobile, String verificationCode) {
        Intent intent = new Intent(activity, RegisterUserActivityStep3.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("verificationCode", verificationCode);
        startActivity(intent);
    }

    @Override
    public void loadAgreementView() {
        Intent intent = new Intent(activity, UserXyActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadPersonIndexNewTaskView() {
        Intent intent = new Intent(activity, PersonIndexActivity.class);
        // Same flag pair as loadPersonLoginNewTaskView, leaving the person index as the only
        // screen in the new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void loadWorkAssessView() {
        Intent intent = new Intent(activity, WorkAssessActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadWorkTimesView() {
        Intent intent = new Intent(activity, WorkTimesActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadUserBalanceView() {
        Intent intent = new Intent(activity, UserWalletActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadMyApplyRecordView() {
        // Opens MyJobListActivity without "defTab", so the screen uses whatever tab it chooses
        // when the extra is absent; loadMyJobListView opens the same screen with a chosen tab.
        Intent intent = new Intent(activity, MyJobListActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadMyCollectionView() {
        Intent intent = new Intent(activity, MyJobCollectionActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadMySubscribeView() {
        Intent intent = new Intent(activity, MySubscribeActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadUserResumeView() {
        Intent intent = new Intent(activity, UserResumeActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadUserSettingView() {
        Intent intent = new Intent(activity, SettingIndexActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadSystemMessageView() {
        Intent intent = new Intent(activity, SystemMessageActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadWorkingDynamicView() {
        Intent intent = new Intent(activity, WorkDynamicActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadWalletMessageView() {
        Intent intent = new Intent(activity, WalletMessageActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadInviteMessageView() {
        Intent intent = new Intent(activity, WorkInviteActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadMessageView(int groupId) {
        // Maps group ids to screens: 101 to loadSystemMessageView, 102 to loadWorkingDynamicView,
        // 103 to loadWalletMessageView, 104 to loadInviteMessageView. Any other id, such as 105,
        // matches no case and opens nothing.
        switch (groupId) {
            case 101:
                loadSystemMessageView();
                break;
            case 102:
                loadWorkingDynamicView();
                break;
            case 103:
                loadWalletMessageView();
                break;
            case 104:
                loadInviteMessageView();
                break;
        }
    }

    @Override
    public void loadSystemMsgDetailView(SystemMessageModel model) {
        Intent intent = new Intent(activity, SystemMessageDetailActivity.class);
        // The model is attached whole as an extra, which compiles only because SystemMessageModel
        // is Serializable or Parcelable.
        intent.putExtra("model", model);
        startActivity(intent);
    }

    @Override
    public void loadMyJobListView(int tabId) {

        Intent intent = new Intent(activity, MyJobListActivity.class);
        // "defTab" carries the tab to select as an int.
        intent.putExtra("defTab", tabId);
        startActivity(intent);
    }

    @Override
    public void loadEditUserInfoView() {
        Intent intent = new Intent(activity, EditUserInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadEditFilterCategoryView() {
    }

    @Override
    public void loadComplainView(int jobId, int companyId) {
        Intent intent = new Intent(activity, UserComplainActivity.class);
        // Both ids go in as int extras, so the complaint screen must read them with getIntExtra
        // under "jobId" and "companyId".
        intent.putExtra("jobId", jobId);
        intent.putExtra("companyId", companyId);
        startActivity(intent);

    }

    @Override
    public void loadUserBillDetailView(UserBillModel model) {
        Intent intent = new Intent(activity, UserBillDetailActivity.class);
        // Uses the same "model" key as loadSystemMsgDetailView but carries a UserBillModel, so
        // each receiving screen must cast to its own model type.
        intent.putExtra("model", model);
        startActivity(intent);
    }
}
