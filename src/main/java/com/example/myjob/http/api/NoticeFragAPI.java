/*
 * Loads the message group list from "message/message_list". Each entry of "results" becomes a
 * MsgListModel with its group, title, creation time, alert settings and unread count.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.MsgListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息Fragment
 */
public class NoticeFragAPI extends StuinHttpPostAPI<List<MsgListModel>> {
    public NoticeFragAPI() {
        super("message/message_list");
    }

    @Override
    protected List<MsgListModel> parseStringJson(JSONObject jsonObject) throws Exception {
        // A missing "results" array throws out of parseStringJson rather than producing an empty
        // list.
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        return createMsgListModel(jsonArray);
    }

    public static List<MsgListModel> createMsgListModel(JSONArray jsonArray){
        List<MsgListModel> messagelst = new ArrayList<MsgListModel>();
        if(jsonArray.length()>0){
            for(int i=0;i<jsonArray.length();i++){
                // Every field is read with a throwing getter, so an entry that is missing any of
                // the seven keys, or holds a value of the wrong type, is dropped whole. For
                // example, an entry without UnRead has its trace printed and does not appear in
                // the list.
                try {
                    MsgListModel model = new MsgListModel();
                    JSONObject object = jsonArray.getJSONObject(i);
                    model.setGroupName(object.getString("GroupName"));
                    model.setTitle(object.getString("Title"));
                    model.setGroupId(object.getInt("GroupId"));
                    model.setDateCreated(object.getString("DateCreated"));
                    model.setVoiceAlert(object.getBoolean("VoiceAlert"));
                    model.setVibrate(object.getBoolean("Vibrate"));
                    model.setUnRead(object.getInt("UnRead"));
                    messagelst.add(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return messagelst;
    }
}
