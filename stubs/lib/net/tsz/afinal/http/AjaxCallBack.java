// Stand-in for afinal's AjaxCallBack: what FinalHttp calls on the main thread when a request ends.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	/** A 2xx reply; t is its body as a String. */
	public void onSuccess(T t) {
	}

	/** Any other reply (errorNo is its status, strMsg its body), or no connection (errorNo 0). */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
