package com.example.myjob.common.domin;

/**
 * One system message in full, filled by Gson from message/system_message/{id}, so the field names
 * are the server's keys.
 */
public class MsgItemDetail {
	private String MessageTitle;
	private String Content;
	/**
	 * Gson sets the fields directly, so no setters are needed.
	 */
	private String DateCreated;

	public String getMessageTitle() {
		return MessageTitle;
	}

	public String getContent() {
		return Content;
	}

	public String getDateCreated() {
		return DateCreated;
	}
}
