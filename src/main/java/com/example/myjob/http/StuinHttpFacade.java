/*
 * Sends xUtils GET and POST requests through one shared HttpUtils instance and turns the replies
 * into listener calls. A tag is resolved to a full URL, and a POST map is converted to body
 * parameters. Both verbs attach an Authorization header taken from UserProxy's token when the
 * request is built. StringRequestCallBack sends a body whose jsonStatus is 1 to onRequestSuccess;
 * any other status, unparsable JSON or HTTP failure goes to onRequestFailed.
 */
package com.example.myjob.http;

import android.util.Log;

import com.example.myjob.common.Url;
import com.example.myjob.model.UserProxy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class StuinHttpFacade {

	private final static HttpUtils httpuUtls = new HttpUtils();

	public static void excuteAsyncPost(String requsetTag,
			Map<String, Object> paramsMap, HttpRequestListener requestLisetener) {
		String url = buildUrl(requsetTag);
		RequestParams params = makeRequestParams(paramsMap);
		httpuUtls.send(HttpRequest.HttpMethod.POST, url, params, new StringRequestCallBack(
				requestLisetener));
	}

	public static void excuteAsyncGet(String requestTag,
			HttpRequestListener requestListener) {
		String url = buildUrl(requestTag);
		RequestParams params = new RequestParams();
		params.addHeader("Authorization", UserProxy.getInstance().getToken(""));
		httpuUtls.send(HttpRequest.HttpMethod.GET, url, params, new StringRequestCallBack(
				requestListener));
	}

	private static String buildUrl(String requestTag) {
		String url = null;
		if (requestTag.startsWith("http://") || requestTag.startsWith("https://")) {
			url = requestTag;
		} else {
			url = Url.ROOT_URL + requestTag;
		}
		return url;

	}

	private static RequestParams makeRequestParams(Map<String, Object> paramsMap) {
		RequestParams params = new RequestParams();
		if (paramsMap != null) {
			for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
				// Only String, Integer and Long values become text fields, so Integer 42 is sent
				// as "42"; null values and other types such as Boolean or Double are skipped
				// without error.
				if (entry.getValue() instanceof String
						|| entry.getValue() instanceof Integer
						|| entry.getValue() instanceof Long) {
					params.addBodyParameter(entry.getKey(), entry.getValue()
							+ "");
				} else if (entry.getValue() instanceof File) {
					params.addBodyParameter(entry.getKey(),
							(File) entry.getValue());
				}
			}
		}

		params.addHeader("Authorization", UserProxy.getInstance().getToken(""));
		Log.i("StuinHttpFacade", "Authorization=<hidden>");
		return params;
	}

	private static JSONObject parseResult(String result) throws Exception {
		JSONObject json = new JSONObject(result);
		// getInt throws when jsonStatus is absent or not numeric, so such bodies fail rather than
		// pass as success; 1 is the only success status, and optString gives an empty alertMessage
		// when the key is missing.
		int code = json.getInt("jsonStatus");
		if (code != 1) {
			String message = json.optString("alertMessage");
			throw new StuinException(code, message);
		}

		return json;
	}

	public static class StringRequestCallBack extends RequestCallBack<String> {

		private HttpRequestListener listener;

		public StringRequestCallBack(HttpRequestListener listener) {
			this.listener = listener;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (listener != null) {
				// The error body is read as JSON with jsonStatus and errorMessage; if it is null,
				// not JSON or lacks either key, the listener receives the parsing exception and
				// its message instead of the HTTP error.
				String error_json = error.getHttpEntity();
				try {
					JSONObject json = new JSONObject(error_json);
					int status = json.getInt("jsonStatus");
					String alertMsg = json.getString("errorMessage");
					StuinException ex = new StuinException(status, alertMsg);
					listener.onRequestFailed(ex, alertMsg);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onRequestFailed(e, e.getMessage());
				}
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (listener != null) {
				String result = responseInfo.result;
				try {
					JSONObject json = parseResult(result);
					listener.onRequestSuccess(json);
				} catch (Exception e) {
					e.printStackTrace();
					// A StuinException reports its alert text, while a JSON parsing error reports
					// its own message.
					listener.onRequestFailed(e, e instanceof StuinException
							? ((StuinException) e).getAlertMessage() : e.getMessage());
				}
			}
		}

	}

	/**
	 * 请求结果的监听器
	 * 
	 */
	public interface HttpRequestListener {
		void onRequestSuccess(JSONObject result);

		void onRequestFailed(Exception ex, String errorMsg);
	}
}
