// Stand-in for xUtils' HttpUtils: sends a GET or POST over HttpURLConnection on a worker thread
// and calls back on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpForm;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

public class HttpUtils {

	private static final int TIMEOUT_MILLIS = 15000;

	/**
	 * Unlike xUtils, whose send returns an HttpHandler that can cancel the request, this stub
	 * returns nothing.
	 */
	public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<T> callBack) {
		params.send(method.name(), url, TIMEOUT_MILLIS, new HttpForm.Reply() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReply(int status, String body) {
				if (status >= 200 && status < 300) {
					callBack.onSuccess(new ResponseInfo<T>((T) body));
				} else {
					callBack.onFailure(new HttpException("HTTP " + status, body), "HTTP " + status);
				}
			}

			@Override
			public void onError(IOException e) {
				HttpException error = new HttpException(e.toString(), null);
				error.initCause(e);
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
