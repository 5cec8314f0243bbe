/*
 * Loads the messages of one message group: the MessageId and GroupId set beforehand are posted,
 * and createSystemMessageList turns the "results" array into SystemMessageModel objects.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.SystemMessageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageAPI extends StuinHttpPostAPI<List<SystemMessageModel>>{
	
	/**
	 * Both ids default to 0 when their setters are not called, and that 0 is what gets posted.
	 */
	private int messageId;
	private int groupId;
	
	public SystemMessageAPI() {
		super("message/message_group_list");
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> params) {
		params.put("MessageId", messageId);
		params.put("GroupId", groupId);
	}

	@Override
	protected List<SystemMessageModel> parseStringJson(JSONObject json)
			throws Exception {
		JSONArray array = json.getJSONArray("results");
		return createSystemMessageList(array);
	}
	
	/**
	 * Uses no request state, so it can map any array of the same shape; an empty array yields an
	 * empty list.
	 */
	public List<SystemMessageModel> createSystemMessageList(JSONArray array){
		List<SystemMessageModel> models = new ArrayList<SystemMessageModel>();
		if(array.length() > 0){
			for(int i = 0; i <array.length(); i++){
				// A JSONException from any required key (MessageId, DateCreated, GroupId,
				// GroupName, MessageTypeId, Read, Title, Vibrate, UserId, VoiceAlert, MessageType)
				// skips only that message; the optional fields fall back to empty strings, 0 or
				// false.
				try {
					SystemMessageModel model = new SystemMessageModel();
					JSONObject object = array.getJSONObject(i);
					model.setMessageId(object.getInt("MessageId"));
					model.setMessage(object.optString("Message"));
					model.setAmount(object.optInt("Amount"));
					model.setDateCreated(object.getString("DateCreated"));
					model.setGroupId(object.getInt("GroupId"));
					model.setGroupName(object.getString("GroupName"));
					model.setJobCategory(object.optString("JobCategory"));
					model.setJobId(object.optInt("JobId"));
					model.setJobTitle(object.optString("JobTitle"));
					model.setMessageTypeId(object.getInt("MessageTypeId"));
					model.setNote(object.optString("Note"));
					model.setRead(object.getBoolean("Read"));
					model.setRemarkMessage(object.optString("RemarkMessage"));
					model.setSendingId(object.optInt("SendingId"));
					model.setSendingName(object.optString("SendingName"));
					model.setTitle(object.getString("Title"));
					model.setVibrate(object.getBoolean("Vibrate"));
					model.setUserId(object.getInt("UserId"));
					model.setVoiceAlert(object.getBoolean("VoiceAlert"));
					model.setMessageType(object.getString("MessageType"));
					models.add(model);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		} }
		return models;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

}
