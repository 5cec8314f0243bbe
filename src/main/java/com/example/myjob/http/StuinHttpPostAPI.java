/*
 * Base for POST endpoints, with the same coalescing as the GET base: calls made while a request is
 * in flight set newComing. The reply to the earlier request is then dropped in favour of a fresh
 * POST built from the subclass's current tag and parameters. On a kept reply, parseStringJson
 * fills lastResult before RequestCallBack.onSuccess receives this object.
 */
package com.example.myjob.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class StuinHttpPostAPI<Result> {

	private String requestTag;
	private AtomicBoolean isLoading = new AtomicBoolean();
	private AtomicBoolean newComing = new AtomicBoolean();
	private RequestCallBack callBack;
	private Result lastResult;

	// Construct
	public StuinHttpPostAPI(String requestTag) {
		this.requestTag = requestTag;
	}

	// Invoke
	public void asyncPostInvoke(RequestCallBack callBack) {
		if (isLoading.get()) {
			newComing.set(true);
		} else {
			isLoading.set(true);
			this.callBack = callBack;
			// Parameters are rebuilt on every send, so setter changes made before a reissue are
			// included.
			StuinHttpFacade.excuteAsyncPost(buildRequestUrl(),
					buildRequestParams(), mRequestListener);
		}
	}

	/**
	 * Skips the isLoading check, yet its reply still passes through shouldAbandonRequest, which
	 * clears isLoading and, when newComing is set, sends a POST rather than a GET.
	 */
	public void asyncGetInvoke(RequestCallBack callBack) {
		this.callBack = callBack;
		StuinHttpFacade.excuteAsyncGet(buildRequestUrl(), mRequestListener);
	}

	// Build-URI
	private String buildRequestUrl() {
		StringBuilder builder = new StringBuilder(requestTag);
		replenishRequestTag(builder);
		return builder.toString();
	}

	private Map<String, Object> buildRequestParams() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Subclasses fill this fresh map; values the facade cannot convert are not sent.
		replenishRequestParams(paramsMap);
		return paramsMap;
	}

	protected void replenishRequestParams(Map<String, Object> paramsMap) {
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
			if (shouldAbandonRequest()) {
				return;
			}
			try {
				lastResult = parseStringJson(result);
				if (callBack != null) {

					callBack.onSuccess(StuinHttpPostAPI.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (callBack != null) {
					callBack.onFailed(e, e.getMessage());
				}
			}
		}

		@Override
		public void onRequestFailed(Exception ex, String errorMsg) {
			if (shouldAbandonRequest()) {
				return;
			}
			if (callBack != null) {
				callBack.onFailed(ex, errorMsg);
			}
		}
	};

	private boolean shouldAbandonRequest() {
		isLoading.set(false);
		if (newComing.get()) {
			asyncPostInvoke(callBack);
			newComing.set(false);
			return true;
		}
		return false;
	}

	public interface RequestCallBack {
		void onSuccess(StuinHttpPostAPI<?> api);

		void onFailed(Exception ex, String errorMsg);
	}

}
