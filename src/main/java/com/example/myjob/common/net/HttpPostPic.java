/*
 * Uploads one file on whatever thread runs it and passes the outcome to a callback. run builds the
 * whole multipart body in memory, posts it with the user's token as Authorization, joins the reply
 * lines into one JSON object and marks it as a success. Every failure path builds its reply
 * through failure instead. Because run blocks on the network, callers need to run it off the main
 * thread.
 */
package com.example.myjob.common.net;

import android.os.Handler;
import android.os.Looper;

import com.example.myjob.model.UserProxy;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one file as the multipart part "f1" and reports the reply, marked with "isNo" as in
 * HttpRunnable, through callback.onSuccess on the main thread, since the callers update views.
 */
class HttpPostPic implements Runnable {
	public File file;
	public String url;
	public HttpAsyncCallback callback;

	public HttpPostPic(File file, String url, HttpAsyncCallback callback) {
		super();
		this.file = file;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		JSONObject jsonObject = null;

		HttpClient httpClient = new DefaultHttpClient();
		StringBuilder builder = new StringBuilder();
		HttpPost myPost = new HttpPost(url);
		myPost.setHeader("Authorization", UserProxy.getInstance().getToken(""));

		HttpResponse httpResponse;
		try {
			// The clock-based boundary opens the single part here and, with a trailing "--",
			// closes the body below.
			String boundary = "----stuin" + System.currentTimeMillis();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"f1\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				// Copies the file 8 KB at a time until read returns -1 at end of file.
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			} finally {
				// Closing in finally keeps the file from staying open when a read fails; that
				// error then falls to the general catch.
				in.close();
			}
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
			entity.setContentType("multipart/form-data; boundary=" + boundary);
			myPost.setEntity(entity);
			// Allows 10 s to connect and 60 s between reply packets; a connect timeout lands in
			// the ConnectTimeoutException branch.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					60000);
			httpResponse = httpClient.execute(myPost);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(httpResponse.getEntity()
							.getContent()));
			// Lines are joined with no separator, which JSON parsing tolerates because line breaks
			// between tokens are only whitespace.
			String s = reader.readLine();
			while (s != null) {
				builder.append(s);
				s = reader.readLine();
			}
			jsonObject = new JSONObject(builder.toString());
			jsonObject.put("isNo", "0");
		} catch (HttpHostConnectException e) {             //服务器连接异常
			jsonObject = failure("服务器连接异常");
		} catch (ConnectTimeoutException e) {              //服务器连接超时
			jsonObject = failure("服务器连接超时");
		} catch (Exception e) {                 //异常
			jsonObject = failure("系统异常");
		}
		if (callback != null) {
			// Copied into a final local so that the anonymous Runnable can capture it.
			final JSONObject result = jsonObject;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(result);
				}
			});
		}
	}

	/**
	 * Gives each failure branch the same shape: isNo "-1", plus msg holding the given text.
	 */
	private static JSONObject failure(String msg) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("isNo", "-1");
			jsonObject.put("msg", msg);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jsonObject;
	}
}
