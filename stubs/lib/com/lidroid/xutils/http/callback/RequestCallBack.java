// Stand-in for xUtils' RequestCallBack: what HttpUtils calls on the main thread when a request ends.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** A 2xx reply. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** Any other reply, or no connection. */
	public abstract void onFailure(HttpException error, String msg);
}
