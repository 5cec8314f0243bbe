package com.example.myjob.common.domin;

/**
 * One entry of the message board list, filled by Gson from message/board, so the field names are
 * the server's keys.
 */
public class MsgBoard {
	private int BoardId;
	private String Title;
	/**
	 * Gson sets the fields directly, so no setters are needed.
	 */
	private String DatePublished;

	public int getBoardId() {
		return BoardId;
	}

	public String getTitle() {
		return Title;
	}

	public String getDatePublished() {
		return DatePublished;
	}
}
