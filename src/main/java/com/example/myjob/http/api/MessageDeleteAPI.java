/*
 * Deletes one message whose id, set through setMessageId, is appended to the request tag. No
 * parameters are added, an unset id appends 0, and any parsed response is reported as the fixed
 * string "success".
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import org.json.JSONObject;

public class MessageDeleteAPI extends StuinHttpPostAPI<String> {

    private int messageId;

    public MessageDeleteAPI() {
        super("message/update_delete/");
    }

    @Override
    protected void replenishRequestTag(StringBuilder tag) {
        tag.append(messageId);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return "success";
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
