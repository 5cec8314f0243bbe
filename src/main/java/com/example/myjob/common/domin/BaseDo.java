/*
 * Gives subclasses one protected text field, json_status, and nothing else.
 */
package com.example.myjob.common.domin;

public class BaseDo {
	// 用于记录网络请求后返回正常与否
	protected String json_status;
}
