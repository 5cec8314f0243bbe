package com.example.myjob.common.net;

import org.json.JSONObject;

/**
 * 异步网络请求回调
 *
 */
public interface HttpAsyncCallback {

    /**
     * 成功时执行
     * @param result
     */
    public void onSuccess(JSONObject result);
}
