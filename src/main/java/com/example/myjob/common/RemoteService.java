/*
 * Sends requests to server methods named by a path, each built with a parameter map and handed to
 * StuinHttpFacade.excuteAsyncPost together with a listener for the reply. All calls but
 * ReceiveMessageToLocation leave both listener callbacks empty, so their results and errors are
 * not passed back. ReceiveMessageToLocation parses the returned message list, sums the unread
 * counts and posts the total to a Handler. Every method is static and builds its own map, so calls
 * share no state.
 */
package com.example.myjob.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.myjob.http.StuinHttpFacade;
import com.example.myjob.model.MsgListModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteService {

	/**
	 * Reports a login with the device type and a version string; the version is a literal in the
	 * code, not read from PackageManager.
	 */
	public static void logLogin() throws PackageManager.NameNotFoundException {
		String method = "account/log_login";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Device", "Android");
		params.put("VersionNumber", "2.4.1");
		Log.d("RemoteService", "Call logLogin");
		StuinHttpFacade.excuteAsyncPost(method, params,new StuinHttpFacade.HttpRequestListener() {

					@Override
					public void onRequestSuccess(JSONObject result) {
					}

					@Override
					public void onRequestFailed(Exception ex, String message) {
					}
				});
	}

	public static void logLogout() throws PackageManager.NameNotFoundException {
		String method = "account/log_login";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Device", "Android");
		params.put("VersionNumber", "2.4.1");
		Log.d("RemoteService", "Call logLogout");
		StuinHttpFacade.excuteAsyncPost(method, params,
				new StuinHttpFacade.HttpRequestListener() {

					@Override
					public void onRequestSuccess(JSONObject result) {

					}

					@Override
					public void onRequestFailed(Exception ex, String message) {

					}
				});
	}
	
	/**
	 * Sends the push user id under the UserId parameter; nothing is stored locally by this call.
	 */
	public static void BinBaiduPushUserId(String baiduUserId){
		String method = "account/update_baidu_userid";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserId", baiduUserId);
		StuinHttpFacade.excuteAsyncPost(method, params,
				new StuinHttpFacade.HttpRequestListener() {

					@Override
					public void onRequestSuccess(JSONObject result) {

					}

					@Override
					public void onRequestFailed(Exception ex, String message) {

					}
				});
    }
	
	/**
	 * Posts an empty parameter map; the callback may be null, in which case the list is still
	 * parsed but nothing is delivered.
	 */
	public static void ReceiveMessageToLocation(final Context context,final Handler callback){
		String method = "message/message_list";
		Map<String, Object> params = new HashMap<String, Object>();
		StuinHttpFacade.excuteAsyncPost(method, params,
				new StuinHttpFacade.HttpRequestListener() {

					@Override
					public void onRequestSuccess(JSONObject result) {
						Message message = new Message();
						// arg1 carries the total unread count
						message.arg1 = 0;
						try {
							// A missing results array, or a missing or mistyped key in any entry,
							// throws JSONException, which is caught below, so no message is sent
							// at all rather than a partial count.
							JSONArray MessageArray = result.getJSONArray("results");
							for(int i=0;i<MessageArray.length();i++){
								JSONObject MessageObject = MessageArray.getJSONObject(i);
								MsgListModel msg = new MsgListModel();
								msg.setGroupName(MessageObject.getString("GroupName"));
								msg.setTitle(MessageObject.getString("Title"));
								msg.setGroupId(MessageObject.getInt("GroupId"));
								msg.setDateCreated(MessageObject.getString("DateCreated"));
								msg.setVoiceAlert(MessageObject.getBoolean("VoiceAlert"));
								msg.setVibrate(MessageObject.getBoolean("Vibrate"));
								msg.setUnRead(MessageObject.getInt("UnRead"));
								// The unread counts add up across entries, e.g. two groups with
								// UnRead 2 and 5 give arg1 = 7; an empty array sends 0.
								message.arg1 += msg.getUnRead();
							}
							// Receivers recognise this reply by what == 3 and read the total from
							// arg1.
							message.what = 3;
							if(callback != null){
							  callback.sendMessage(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}

					@Override
					public void onRequestFailed(Exception ex, String message) {

					}
				});
	}
	
	/**
	 * Marks a group's messages read on the server; the group id is appended to the method path
	 * rather than sent as a parameter.
	 */
	public static void ReadMessage(int GroupId){
		String method = "message/update_read/"+"/"+GroupId;
		Map<String, Object> params = new HashMap<String, Object>();
		StuinHttpFacade.excuteAsyncPost(method, params,
				new StuinHttpFacade.HttpRequestListener() {

					@Override
					public void onRequestSuccess(JSONObject result) {

					}

					@Override
					public void onRequestFailed(Exception ex, String message) {

					}
				});
	}
	
	public static void DeleteMessage(int GroupId){
		// The id forms the last path segment, e.g. GroupId 12 gives "message/update_delete/12".
		String method = "message/update_delete"+"/"+GroupId;
		Map<String, Object> params = new HashMap<String, Object>();
		StuinHttpFacade.excuteAsyncPost(method, params,
				new StuinHttpFacade.HttpRequestListener() {

					@Override
					public void onRequestSuccess(JSONObject result) {

					}

					@Override
					public void onRequestFailed(Exception ex, String message) {

					}
				});
	}
	
	public static void setSettingMessageVoiceAlert(boolean VoiceAlert){
		// The boolean is appended as the text true or false, e.g.
		// "account/update_voicealert/true", while the map stays empty.
		String method = "account/update_voicealert"+"/"+VoiceAlert;
		Map<String, Object> params = new HashMap<String, Object>();
		StuinHttpFacade.excuteAsyncPost(method, params,
				new StuinHttpFacade.HttpRequestListener() {

					@Override
					public void onRequestSuccess(JSONObject result) {

					}

					@Override
					public void onRequestFailed(Exception ex, String message) {

					}
				});	
	}
	
	public static void setSettingMessageVibrate(boolean Vibrate){
		// Follows the voice alert call's pattern, giving "account/update_vibrate/false" when
		// Vibrate is false.
		String method = "account/update_vibrate"+"/"+Vibrate;
		Map<String, Object> params = new HashMap<String, Object>();
		StuinHttpFacade.excuteAsyncPost(method, params,
				new StuinHttpFacade.HttpRequestListener() {

					@Override
					public void onRequestSuccess(JSONObject result) {

					}

					@Override
					public void onRequestFailed(Exception ex, String message) {

					}
				});
		
		
	}
}
