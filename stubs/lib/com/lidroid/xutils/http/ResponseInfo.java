// Stand-in for xUtils' ResponseInfo: carries the reply body of a successful request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/**
	 * Only the body here; xUtils' ResponseInfo also gives the status code, reason phrase and
	 * headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
