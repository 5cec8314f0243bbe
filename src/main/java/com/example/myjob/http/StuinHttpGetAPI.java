/*
 * Base for GET endpoints that coalesces overlapping calls: while one request is in flight, later
 * calls only set anotherComing. When the reply arrives, shouldAbandonThisRequest clears isLoading.
 * If another call was pending, it drops this reply and sends a fresh request with the stored
 * callback. Otherwise the subclass parses the JSON into lastResult and the callback is told.
 */
package com.example.myjob.http;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class StuinHttpGetAPI<Result> {

	private String requestTag;
	private AtomicBoolean isLoading = new AtomicBoolean();
	private AtomicBoolean anotherComing = new AtomicBoolean();
	private GetRequestCallBack callBack;
	private Result lastResult;

	// Construct
	public StuinHttpGetAPI(String requestTag) {
		this.requestTag = requestTag;
	}

	// Invoke
	public void asyncGetInvoke(GetRequestCallBack callBack) {
		if (isLoading.get()) {
			anotherComing.set(true);
		} else {
			isLoading.set(true);
			// A callback passed while a request is in flight is never stored, so the reissued
			// request reports to the first caller's callback.
			this.callBack = callBack;
			StuinHttpFacade.excuteAsyncGet(buildRequestUrl(), mRequestListener);
		}
	}

	// Build-URI
	private String buildRequestUrl() {
		StringBuilder builder = new StringBuilder(requestTag);
		// Subclasses may append to the tag here, before StuinHttpFacade resolves it into a URL.
		replenishRequestTag(builder);
		return builder.toString();
	}

	protected void replenishRequestTag(StringBuilder builder) {
	}

	protected abstract Result parseStringJson(JSONObject json) throws Exception;

	public Result lastResult() {
		return lastResult;
	}

	private StuinHttpFacade.HttpRequestListener mRequestListener = new StuinHttpFacade.HttpRequestListener() {

		@Override
		public void onRequestSuccess(JSONObject result) {
			if (shouldAbandonThisRequest()) {
				return;
			}
			try {
				lastResult = parseStringJson(result);
				if (callBack != null) {

					callBack.onRequestSuccess(StuinHttpGetAPI.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (callBack != null) {
					callBack.onRequestFailed(e, e.getMessage());
				}
			}
		}

		@Override
		public void onRequestFailed(Exception ex, String errorMsg) {
			if (shouldAbandonThisRequest()) {
				return;
			}
			if (callBack != null) {
				callBack.onRequestFailed(ex, errorMsg);
			}
		}
	};

	private boolean shouldAbandonThisRequest() {
		isLoading.set(false);
		if (anotherComing.get()) {
			asyncGetInvoke(callBack);
			anotherComing.set(false);
			return true;
		}
		return false;
	}

	public interface GetRequestCallBack {
		void onRequestSuccess(StuinHttpGetAPI<?> api);

		void onRequestFailed(Exception ex, String errorMsg);
	}
}
