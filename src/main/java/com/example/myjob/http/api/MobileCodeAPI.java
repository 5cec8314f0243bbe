/*
 * Posts the number set by setMobile, as the "Mobile" parameter, to the
 * "account/get_register_mobile_verification_code" endpoint. The reply's content is ignored and
 * "success" is returned.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class MobileCodeAPI extends StuinHttpPostAPI<String> {
    private String mobile;

    public MobileCodeAPI() {
        super("account/get_register_mobile_verification_code");
    }

    @Override
    protected void replenishRequestParams(Map<String, Object> requestParams) {
        requestParams.put("Mobile",mobile);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return "success";
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
