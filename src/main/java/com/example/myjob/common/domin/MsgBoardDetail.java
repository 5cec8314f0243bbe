package com.example.myjob.common.domin;

/**
 * One message board entry in full, filled by Gson from message/board/{id}, so the field names are
 * the server's keys.
 */
public class MsgBoardDetail {
	private String Title;
	private String Content;
	/**
	 * Gson sets the fields directly, so no setters are needed.
	 */
	private String DatePublished;

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public String getDatePublished() {
		return DatePublished;
	}
}
