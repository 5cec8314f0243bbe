/*
 * Runs one HTTP GET on whichever thread executes it, adding any parameters to the query string and
 * sending a token from UserProxy in an authorization header. If the status is 200, the body is
 * parsed as a JSON object and tagged "isNo" = "0". Any other status, and any exception, yields a
 * new JSON object with "isNo" = "-1" and a message. Every outcome goes to callback.onSuccess on
 * this worker thread, so callers tell success from failure by reading "isNo".
 */
package com.example.myjob.common.net;

import com.example.myjob.model.UserProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

class HttpGetRunnable implements Runnable{
    /**
     * These fields are public and unguarded, so they must not change while run is executing.
     */
    public String url;
    public HttpAsyncCallback callback;
    public Map<String, Object> param;

    public HttpGetRunnable(String url, Map<String, Object> param, HttpAsyncCallback callback) {
        super();
        this.url = url;
        this.param = param;
        this.callback = callback;
    }

    /**
     * Leaves param null, so run sends the bare url with no query string; callback must not be
     * null, since run calls it without a check.
     */
    public HttpGetRunnable(String url, HttpAsyncCallback callback) {
        super();
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject jsonObject = null;

        // A new client is built for each request, so the timeouts below apply to this request
        // only.
        HttpClient httpClient = new DefaultHttpClient();
        StringBuilder builder = new StringBuilder();
        // The parameters, when given, go in the query string, as a GET carries them.
        List<NameValuePair> parameter = new ArrayList<NameValuePair>();
        if (param != null) {
            for (String key : param.keySet()) {
                parameter.add(new BasicNameValuePair(key, String.valueOf(param.get(key))));
            }
        }
        // Example: url "a/b" with param {page=1, q="x y"} gives "a/b?page=1&q=x+y", with keys in
        // the map's iteration order; String.valueOf turns a null value into "null".
        HttpGet myPost = new HttpGet(parameter.isEmpty() ? url
                : url + "?" + URLEncodedUtils.format(parameter, HTTP.UTF_8));
        myPost.setHeader("authorization", UserProxy.getInstance()
                .getToken(""));

        HttpResponse httpResponse;
        try {
            // Allows 10000 ms to connect and 60000 ms between reads of the reply.
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 60000);
            httpResponse = httpClient.execute(myPost);
            // Only a 200 reply is parsed; any other status produces an error object with "isNo"
            // set to "-1".
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(httpResponse.getEntity()
                                .getContent()));
                // readLine drops line breaks, so the body is joined into one line, which is
                // harmless for JSON; the reader decodes with the platform default charset.
                String s = reader.readLine();
                while (s != null) {
                    builder.append(s);
                    s = reader.readLine();
                }
                // A body that is not a JSON object, such as an array or malformed text, throws
                // JSONException and is reported as "系统异常".
                jsonObject = new JSONObject(builder.toString());
                // This overwrites any "isNo" the server sent.
                jsonObject.put("isNo", "0");
                System.out.println("get返回的数据:"+jsonObject.toString());
            } else {
                jsonObject = new JSONObject();
                jsonObject.put("isNo", "-1");
                jsonObject.put("msg", "服务器返回错误:" + httpResponse.getStatusLine().getStatusCode());
            }
        } catch (HttpHostConnectException e) {             //服务器连接异常
            try {
                jsonObject = new JSONObject();
                jsonObject.put("isNo", "-1");
                jsonObject.put("msg", "服务器连接异常");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (ConnectTimeoutException e) {              //服务器连接超时
            try {
                jsonObject = new JSONObject();
                jsonObject.put("isNo", "-1");
                jsonObject.put("msg", "服务器连接超时");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        } catch (Exception e) {                 //异常
            try {
                jsonObject = new JSONObject();
                jsonObject.put("isNo", "-1");
                jsonObject.put("msg", "系统异常");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        callback.onSuccess(jsonObject);
    }

}
