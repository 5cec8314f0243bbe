/*
 * Carries a server-reported status code and alert text as a checked exception; the no-argument
 * super call leaves getMessage() null, so callers read getAlertMessage() or toString() instead.
 */
package com.example.myjob.http;

public class StuinException extends Exception {

	private static final long serialVersionUID = 1L;
	private int jsonStatus;
	private String alertMessage;

	public StuinException(int jsonStatus, String alertMessage) {
		super();
		this.jsonStatus = jsonStatus;
		this.alertMessage = alertMessage;
	}

	
	public int getJsonStatus() {
		return jsonStatus;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	@Override
	public String toString() {
		return "jsonStatus is :" + jsonStatus + ", alertMessage is :"
				+ alertMessage;
	}
	
	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}
	
}
