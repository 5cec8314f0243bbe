/*
 * Gives app code a single access point to the signed-in user's saved profile, login token, bank
 * details and search preferences. It keeps no values of its own. Each getter passes the stored
 * Context and the caller's default to the matching LoginUtil read, and each setter passes the
 * Context and the new value to the matching LoginUtil write. initUserProxy must run once before
 * the first getInstance call; otherwise getInstance returns null and the first method call on it
 * throws NullPointerException.
 */
package com.example.myjob.model;

import android.content.Context;

import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.domin.User;

/**
 * Get and set the user params through LoginUtil
 * call initUserProxy before getInstance
 */
public class UserProxy {

    /**
     * Created by the first initUserProxy call and never replaced, so a later call with a different
     * Context is ignored and the first Context stays in use.
     */
    private static UserProxy _instance;

    /**
     * Because the singleton is static, this Context stays referenced for as long as the class is
     * loaded, and whatever component it belongs to cannot be garbage-collected in that time.
     */
    private Context context;

    public static void initUserProxy(Context context){
        // Only the first call creates the instance; the null check makes repeated calls, such as
        // one per screen start, have no effect.
        if(_instance == null){
            _instance = new UserProxy(context);
        }
    }

    /**
     * Returns null until initUserProxy has run; this method does not create the instance itself.
     */
    public static UserProxy getInstance(){
        return _instance;
    }

    private UserProxy(Context context){
        this.context = context;
    }

    /**
     * Hands a whole User to LoginUtil.initUserInfo in one call, as an alternative to the per-field
     * setters below. It is private, so only this class can use it.
     */
    private void setUser(User user){
        LoginUtil.initUserInfo(context,user);
    }

    public String getToken(String defaultString){
        return LoginUtil.getToken(context,defaultString);
    }

    public void setToken(String token){
        LoginUtil.setToken(context,token);
    }

    public int getUserId(int defaultValue){
        return LoginUtil.getUserId(context,defaultValue);
    }

    public void setUserId(int userId){
        LoginUtil.setUserId(context,userId);
    }

    public String getMobile(String defaultValue){
        return LoginUtil.getMobile(context,defaultValue);
    }

    public void setMobile(String mobile){
        LoginUtil.setMobile(context,mobile);
    }

    public String getSchoolId(String defaultValue){
        return LoginUtil.getSchoolId(context,defaultValue);
    }

    public void setSchoolId(String schoolId){
        LoginUtil.setSchoolId(context,schoolId);
    }

    public String getSchoolName(String defaultValue){
        return LoginUtil.getSchoolName(context,defaultValue);
    }

    public void setSchoolName(String schoolName){
        LoginUtil.setSchoolName(context,schoolName);
    }

    public String getFullName(String defaultValue){
        return LoginUtil.getFullName(context,defaultValue);
    }

    public void setFullName(String fullName){
        LoginUtil.setFullName(context,fullName);
    }

    public String getDateOfBirth(String defaultValue){
        return LoginUtil.getDateOfBirth(context,defaultValue);
    }

    public void setDateOfBirth(String dateOfBirth){
        LoginUtil.setDateOfBirth(context,dateOfBirth);
    }

    public String getGender(String defaultValue){
        return LoginUtil.getGender(context,defaultValue);
    }

    public void setGender(String gender){
        LoginUtil.setGender(context,gender);
    }

    public String getTall(String defaultValue){
        return LoginUtil.getTall(context,defaultValue);
    }

    public void setTall(String tall){
        LoginUtil.setTall(context,tall);
    }

    public String getRegionId(String defaultValue){
        return LoginUtil.getRegionId(context,defaultValue);
    }

    public void setRegionId(String regionId){
        LoginUtil.setRegionId(context,regionId);
    }

    public String getRegionName(String defaultValue){
        return LoginUtil.getRegionName(context,defaultValue);
    }

    public void setRegionName(String regionName){
        LoginUtil.setRegionName(context,regionName);
    }

    public String getProfilePhoto(String defaultValue){
        return LoginUtil.getProfilePhoto(context,defaultValue);
    }

    public void setProfilePhoto(String profilePhoto){
        LoginUtil.setProfilePhoto(context,profilePhoto);
    }

    public String getQq(String defaultValue){
        return LoginUtil.getQq(context,defaultValue);
    }

    public void setQq(String qq){
        LoginUtil.setQq(context,qq);
    }

    public String getEmail(String defaultValue){
        return LoginUtil.getEmail(context,defaultValue);
    }

    public void setEmail(String email){
        LoginUtil.setEmail(context,email);
    }


    public String getMajor(String defaultValue){
        return LoginUtil.getMajor(context,defaultValue);
    }

    public void setMajor(String major){
        LoginUtil.setMajor(context,major);
    }

    public String getWorkExperience(String defaultValue){
        return LoginUtil.getWorkExperience(context,defaultValue);
    }

    public void setWorkExperience(String workExperience){
        LoginUtil.setWorkExperience(context,workExperience);
    }

    /**
     * Balance and rating are floats, so they pass through single-precision storage and a value
     * such as 0.1 is kept only approximately.
     */
    public float getBalance(float defaultValue) {
       return LoginUtil.getBalance(context,defaultValue);
    }

    public void setBalance(float balance) {
        LoginUtil.setBalance(context,balance);
    }

    public String getAccountName(String defaultValue) {
        return LoginUtil.getAccountName(context,defaultValue);
    }

    public void setAccountName(String accountName) {
        LoginUtil.setAccountName(context,accountName);
    }
    public String getAccountNo(String defaultValue) {
        return LoginUtil.getAccountNo(context,defaultValue);
    }

    public void setAccountNo(String accountNo) {
        LoginUtil.setAccountNo(context,accountNo);
    }

    public String getBankId(String defaultValue) {
        return LoginUtil.getBankId(context,defaultValue);
    }

    public void setBankId(String bankId) {
        LoginUtil.setBankId(context,bankId);
    }

    public String getBankName(String defaultValue) {
        return LoginUtil.getBankName(context,defaultValue);
    }

    public void setBankName(String bankName) {
        LoginUtil.setBankName(context,bankName);
    }


    /**
     * Declared to return Integer even though it takes an int default, so callers receive a boxed
     * value.
     */
    public Integer getAge(int defaultValue) {
        return LoginUtil.getAge(context,defaultValue);
    }

    public void setAge(int age) {
        LoginUtil.setAge(context,age);
    }

    public void setRating(float rating) {
        LoginUtil.setRating(context,rating);
    }

    public float getRating(float defaultValue) {
        return LoginUtil.getRating(context,defaultValue);
    }

    /**
     * The applied-times count can only be read through this class; no setter for it is offered
     * here.
     */
    public int getAppliedTimes(int defaultValue) {
        return LoginUtil.getAppliedTimes(context,defaultValue);
    }

    public String getAreaName(String defaultString) {
        return LoginUtil.getAreaName(context,defaultString);
    }

    public void setAreaName(String  areaName) {
        LoginUtil.setAreaName(context,areaName);
    }

    public String getAreaId(String defaultString) {
        return LoginUtil.getAreaId(context,defaultString);
    }

    public void setAreaId(String  areaId) {
        LoginUtil.setAreaId(context,areaId);
    }
    /**
     * From here to the end of the class, getCiteId is the only getter. The order, region, category
     * and term id preferences are set through this class but not read back through it.
     */
    public void setOrderById(int OrderByid) {
        LoginUtil.setOrderById(context,OrderByid);
    }

    /**
     * Despite the missing set prefix, this writes RegionIds through LoginUtil.setRegionIds,
     * separately from the Regions value written by setRegions.
     */
    public void RegionIds(String RegionIds) {
        LoginUtil.setRegionIds(context,RegionIds);
    }

    public void setCityId(int CityId) {
        LoginUtil.setCityId(context,CityId);
    }
    public void setJobCategories(String JobCategories) {
        LoginUtil.setJobCategories(context,JobCategories);
    }
    /**
     * Reads the city id through LoginUtil.getCityId with a fixed default of 0 instead of a
     * caller-supplied one, so a stored 0 and the fallback look the same to callers.
     */
    public int getCiteId() {
        return LoginUtil.getCityId(context,0);
    }
    public void setRegions(String Regions) {
        LoginUtil.setRegions(context,Regions);
    }
    public void setCategories(String Categories) {
        LoginUtil.setCategories(context,Categories);
    }


    public void setTerms(String Terms) {
    }

    /**
     * Stores the term ids string through LoginUtil.setTermIds.
     */
    public void setTermIds(String TermIds) {
        LoginUtil.setTermIds(context,TermIds);

    }
}
