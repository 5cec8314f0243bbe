/*
 * Submits a mobile number and a verification code to "account/verifymobile" as "Mobile" and
 * "MobileVerificationCode". Both setters should be called first, since unset values go into the
 * map as null. The reply's content is not read, and parsing returns "success".
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

/**
 *注册提交验证码 接口
 */
public class RegisterCommitVerificationAPI extends StuinHttpPostAPI<String> {

    private String mobile;
    private String verification;

    public RegisterCommitVerificationAPI() {
        super("account/verifymobile");
    }

    @Override
    protected void replenishRequestParams(Map<String, Object> requestParams) {
        requestParams.put("Mobile",mobile);
        requestParams.put("MobileVerificationCode",verification);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return "success";
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }
}
