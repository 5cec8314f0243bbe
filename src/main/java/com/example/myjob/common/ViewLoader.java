/*
 * Declares the navigation contract: one method per destination screen, taking the arguments that
 * screen needs as parameters, so callers request a screen without building Intents themselves.
 * StuinViewLoader implements it on top of an Activity.
 */
package com.example.myjob.common;

import com.example.myjob.model.SystemMessageModel;
import com.example.myjob.model.UserBillModel;

public interface ViewLoader {
    void loadJobSearchView(int categoryId, String categoryName);

    void loadJobDetailView(int id);

    void loadJobHeadSearchView();

    void loadChangeRegionView();

    void loadJobCategoryView();

    void loadJobManageView();

    void loadRegisterPersonView();

    void loadRegisterCompanyView();

    void loadLoginSuccessView();

    void loadPersonLoginView();

    void loadLoginTabView();

    void loadCompanyLoginView();

    void loadPersonIndexView();

    void loadCompanyIndexView();

    void loadFindPasswordViewStep1();

    /**
     * Each step method takes what the previous step gathered: step 2 the mobile, step 3 the mobile
     * plus the verification code.
     */
    void loadFindPasswordViewStep2(String mobile);

    void loadFindPasswordViewStep3(String mobile, String verificationCode);

    /**
     * In StuinViewLoader, the NewTask variants differ from their plain counterparts by also
     * clearing the task's back stack.
     */
    void loadPersonLoginNewTaskView();

    void loadRegisterUserViewStep1();

    void loadRegisterUserViewStep2(String mobile);

    void loadRegisterUserViewStep3(String mobile, String verificationCode);

    void loadAgreementView();

    void loadPersonIndexNewTaskView();

    void loadWorkAssessView();

    void loadWorkTimesView();

    void loadUserBalanceView();

    void loadMyApplyRecordView();

    void loadMyCollectionView();

    void loadMySubscribeView();

    void loadUserResumeView();

    void loadUserSettingView();

    void loadSystemMessageView();

    void loadWorkingDynamicView();

    void loadWalletMessageView();

    void loadInviteMessageView();

    /**
     * groupId selects a message category; StuinViewLoader handles 101 to 104 and does nothing for
     * other values.
     */
    void loadMessageView(int groupId);

    void loadSystemMsgDetailView(SystemMessageModel model);

    void loadMyJobListView(int tabId);

    void loadEditUserInfoView();

    void loadEditFilterCategoryView();

    void loadComplainView(int jobId, int companyId);

    void loadUserBillDetailView(UserBillModel model);
}
