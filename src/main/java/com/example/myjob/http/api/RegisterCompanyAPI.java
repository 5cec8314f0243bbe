/*
 * Registers a company account. Besides the caller-set mobile, code, company name, password and
 * device token, the request carries the same fixed device, version, download-source and city
 * values as personal registration. A parsed reply is reduced to a token and a user id stored on
 * the UserProxy singleton.
 */
package com.example.myjob.http.api;

import com.example.myjob.common.Constant;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.UserProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册企业用户
 */
public class RegisterCompanyAPI extends StuinHttpPostAPI<String> {

    private String mobile;
    private String verificationCode;
    private String companyName;
    private String password;
    private String deviceToken;

    public RegisterCompanyAPI() {
        super("account/register_company");
    }

    @Override
    protected void replenishRequestParams(Map<String, Object> requestParams) {
        requestParams.put("Mobile",mobile);
        requestParams.put("MobileVerificationCode",verificationCode);
        requestParams.put("CompanyName",companyName);
        requestParams.put("Password",password);
        requestParams.put("DeviceToken",deviceToken);
        requestParams.put("Device","Android");
        requestParams.put("DownloadFromApplicationId",Constant.downloadFromApplicationId);
        // CityId is read from UserProxy at the moment the map is filled, not when the setters run.
        requestParams.put("CityId", UserProxy.getInstance().getRegionId("1"));
        requestParams.put("VersionNumber","2.4.1");
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // The return value is "success" whether or not both values were stored, since
        // saveCompanyInfo swallows its own JSONException.
        saveCompanyInfo(jsonObject);
        return "success";
    }

    public static void saveCompanyInfo(JSONObject userData) {
        UserProxy _instance = UserProxy.getInstance();
        // The token is read first, so a reply missing "token" stores neither value. A reply
        // missing only "userId" stores the token but not the id. Unlike saveRegisterInfo, no name
        // or region is saved here.
        try {
            _instance.setToken(userData.getString("token"));
            _instance.setUserId(userData.getInt("userId"));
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

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
