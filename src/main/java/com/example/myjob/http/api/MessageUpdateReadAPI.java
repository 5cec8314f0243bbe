/*
 * Marks messages as read by appending a group id, not a single message id, to the request tag. The
 * response is not inspected, and parsing always returns "success".
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import org.json.JSONObject;

public class MessageUpdateReadAPI extends StuinHttpPostAPI<String> {
    private int groupId;

    public MessageUpdateReadAPI() {
        super("message/update_read/");
    }

    @Override
    protected void replenishRequestTag(StringBuilder tag) {
        tag.append(groupId);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return "success";
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
