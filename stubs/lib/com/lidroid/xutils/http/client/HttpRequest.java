// Stand-in for xUtils' HttpRequest: only its method names, which HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		/**
		 * Only GET and POST here; xUtils' HttpMethod also has PUT, DELETE, HEAD and other methods.
		 */
		GET, POST
	}
}
