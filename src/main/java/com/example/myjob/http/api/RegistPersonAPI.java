/*
 * Registers an ordinary user. The caller sets the mobile, verification code, password and device
 * token. replenishRequestParams adds these along with the current city id, fixed device and
 * version values and the download-source constant. A successful reply is stored into the UserProxy
 * singleton by saveRegisterInfo.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.Constant;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.UserProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通用户注册
 */
public class RegistPersonAPI extends StuinHttpPostAPI<String> {

    private String mobile;
    private String verificationCode;
    private String password;
    private String deviceToken;

    public RegistPersonAPI() {
        super("account/register_user");
    }

    @Override
    protected void replenishRequestParams(Map<String, Object> requestParams) {
        requestParams.put("Mobile",mobile);
        requestParams.put("MobileVerificationCode",verificationCode);
        // The city comes from the UserProxy singleton rather than a setter, so it reflects
        // whatever region is stored when the request is built.
        requestParams.put("CityId",UserProxy.getInstance().getRegionId("1"));
        requestParams.put("VersionNumber","2.4.1");
        requestParams.put("Password",password);
        requestParams.put("DeviceToken", deviceToken);
        requestParams.put("Device", "Android");
        requestParams.put("DownloadFromApplicationId", Constant.downloadFromApplicationId);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // "success" is returned even when saveRegisterInfo could not read every field, because
        // that method catches its own JSONException.
        saveRegisterInfo(jsonObject);
        return "success";
    }

    /**
     * 处理Register时保存个人用户信息
     */
    public static void saveRegisterInfo(JSONObject userData) {
        UserProxy _instance = UserProxy.getInstance();
        // Fields are set in order, and the first missing or mistyped key stops the rest. For
        // example, a reply without "regionName" still sets the full name and area id, but this
        // call stores no token, user id or mobile.
        try {
            _instance.setFullName(userData.getString("fullName"));
            _instance.setAreaId(userData.getString("regionId"));
            _instance.setAreaName(userData.getString("regionName"));
            _instance.setGender(userData.getString("gender"));
            _instance.setToken(userData.getString("token"));
            _instance.setUserId(userData.getInt("userId"));
            _instance.setMobile(userData.getString("mobile"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }


}
