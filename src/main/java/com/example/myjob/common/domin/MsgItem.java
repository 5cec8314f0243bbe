/*
 * Holds one message record and builds it from JSON through jsonToMsgItem, which copies each key
 * into the matching setter. The ids and the voice-alert, vibrate and read flags are stored as
 * given, and the class attaches no behaviour to them.
 */
package com.example.myjob.common.domin;

import org.json.JSONObject;

public class MsgItem {

	private int messageId;
	private int sendingId;
	private boolean voiceAlert;
	private int jobId;
	private String dateCreated;
	private String messageTitle;
	private String message;
	private int messageTypeId;
	private String messageType;
	private boolean read;
	private boolean vibrate;
	private int targetId;

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getSendingId() {
		return sendingId;
	}

	public void setSendingId(int sendingId) {
		this.sendingId = sendingId;
	}

	public boolean isVoiceAlert() {
		return voiceAlert;
	}

	public void setVoiceAlert(boolean voiceAlert) {
		this.voiceAlert = voiceAlert;
	}

	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getMessageTypeId() {
		return messageTypeId;
	}

	public void setMessageTypeId(int messageTypeId) {
		this.messageTypeId = messageTypeId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	/**
	 * Every key except MessageTitle uses a strict getter that throws when the key is absent or has
	 * the wrong type. MessageTitle uses optString, so a message without a title still parses and
	 * gets a default string instead of failing.
	 */
	public static MsgItem jsonToMsgItem(JSONObject obj) {
		MsgItem msg = new MsgItem();
		try {
			msg.setMessageId(obj.getInt("MessageId"));
			msg.setSendingId(obj.getInt("SendingId"));
			msg.setVoiceAlert(obj.getBoolean("VoiceAlert"));
			msg.setJobId(obj.getInt("JobId"));
			msg.setDateCreated(obj.getString("DateCreated"));
			msg.setMessageTitle(obj.optString("MessageTitle"));
			msg.setMessage(obj.getString("Message"));
			msg.setMessageTypeId(obj.getInt("MessageTypeId"));
			msg.setMessageType(obj.getString("MessageType"));
			msg.setRead(obj.getBoolean("Read"));
			msg.setVibrate(obj.getBoolean("Vibrate"));
			msg.setTargetId(obj.getInt("TargetId"));
		} catch (Exception e) {
			// This catches Exception, not only JSONException, so a null obj also ends here: the
			// NullPointerException is printed and a bean with all-default fields is returned. A
			// failure midway leaves the keys read before it set and the rest at 0, false or null.
			// The result is never null.
			e.printStackTrace();
		}
		return msg;
	}
}
