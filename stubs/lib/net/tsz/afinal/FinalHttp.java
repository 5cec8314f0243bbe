// Stand-in for afinal's FinalHttp: posts AjaxParams as multipart/form-data over HttpURLConnection
// on a worker thread and calls back on the main thread.
package net.tsz.afinal;

import com.lidroid.xutils.http.HttpForm;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FinalHttp {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int timeoutMillis = 15000;

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void configTimeout(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	/**
	 * Only onSuccess or onFailure is called here, unlike afinal, whose post first calls the
	 * callback's onStart before sending.
	 */
	public <T> void post(String url, AjaxParams params, final AjaxCallBack<T> callBack) {
		for (Map.Entry<String, String> header : headers.entrySet()) {
			params.addHeader(header.getKey(), header.getValue());
		}
		params.send("POST", url, timeoutMillis, new HttpForm.Reply() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReply(int status, String body) {
				if (status >= 200 && status < 300) {
					callBack.onSuccess((T) body);
				} else {
					callBack.onFailure(new IOException("HTTP " + status), status, body);
				}
			}

			@Override
			public void onError(IOException e) {
				callBack.onFailure(e, 0, e.toString());
			}
		});
	}
}
