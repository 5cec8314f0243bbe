// Stand-in for xUtils' HttpException: a failed request, carrying the error reply's body.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final String httpEntity;

	public HttpException(String message, String httpEntity) {
		super(message);
		this.httpEntity = httpEntity;
	}

	/** The body of the error reply, or null when there was none (e.g. no connection). */
	public String getHttpEntity() {
		return httpEntity;
	}
}
