/*
 * Sends one HTTP POST on whichever thread executes it, with the map as a UTF-8 form body and a
 * token from UserProxy in an Authorization header. The reply body is read and parsed as a JSON
 * object whatever the status code, then tagged "isNo" = "0". Connection failures, timeouts,
 * unparsable bodies and other exceptions produce a JSON object with "isNo" = "-1" and a message.
 * The result goes to the callback, if one was set, on the worker thread.
 */
package com.example.myjob.common.net;

import android.util.Log;

import com.example.myjob.model.UserProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

class HttpRunnable implements Runnable{
	public String url;
	public HttpAsyncCallback callback;
	public Map<String, Object> param;
	/**
	 * param and callback may both be null; run handles each case.
	 */
	public HttpRunnable(String url,Map<String,Object> param,HttpAsyncCallback callback) {
		super();
		this.url = url;
		this.param = param;
		this.callback = callback;
	}

	@Override
	public void run() {
		JSONObject jsonObject = null;
		
		
		// A new client per request keeps the timeouts below local to this call.
		HttpClient httpClient = new DefaultHttpClient();  
        StringBuilder builder = new StringBuilder(); 
        HttpPost myPost = new HttpPost(url);  
        myPost.setHeader("Authorization", UserProxy.getInstance().getToken(""));

        HttpResponse httpResponse;  
        try {  
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();
            // A null or empty map sends the POST with no body at all; otherwise each value is
            // converted with String.valueOf and form-encoded, e.g. {a=1, b="x y"} becomes
            // "a=1&b=x+y".
            if(param!=null && !param.isEmpty()){
                for(String strParameter : param.keySet()){
                    parameter.add(new BasicNameValuePair(strParameter, String.valueOf(param.get(strParameter))));
                    Log.i("key",strParameter);
                }
                UrlEncodedFormEntity urlEncoded = new UrlEncodedFormEntity(parameter, HTTP.UTF_8);
                myPost.setEntity(urlEncoded);
            }
            // Allows 10000 ms to connect and 60000 ms between reads.
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);  
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,  
                    60000);  
            httpResponse = httpClient.execute(myPost);  
            // The status is only printed, so a non-200 reply with a JSON body still comes back
            // marked "isNo" = "0"; a non-JSON error page ends in the "系统异常" branch.
            System.out.println("回来的的状态"+httpResponse.getStatusLine().getStatusCode());
                BufferedReader reader = new BufferedReader(  
                        new InputStreamReader(httpResponse.getEntity()  
                                .getContent()));  
                String s = reader.readLine();  
                while (s != null) {  
                    builder.append(s);  
                    s = reader.readLine();  
                }  
                jsonObject = new JSONObject(builder.toString());
                jsonObject.put("isNo", "0");
                System.out.println("回来的的"+jsonObject.toString());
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
        // A null callback makes the request fire-and-forget: the result is discarded.
        if(callback!=null){
            callback.onSuccess(jsonObject);
        }
	}

}
