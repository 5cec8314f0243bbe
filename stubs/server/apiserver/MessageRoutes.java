/*
 * Part of the stand-in API server: the app settings (entity/setting), message groups and lists, feedback and
 * complaints (message/..., user/job_company_complain), and what the settings screens change about the
 * account: password, alert flags, push id, logout (user/change_password, account/...).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MessageRoutes {

    /** Messages a page of message/message_group_list. */
    static final int PAGE = 10;

    private MessageRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        server.on("GET", "entity/setting", request -> ApiServer.reply("results", store.table("settings")));

        // Every group with its latest message's title and date and its unread count.
        server.on("POST", "message/message_list", request -> {
            Store.Account account = request.account();
            JsonArray results = new JsonArray();
            for (JsonElement element : store.table("messageGroups")) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                List<JsonObject> messages = messages(store, account, group.get("GroupId").getAsInt());
                JsonObject latest = messages.isEmpty() ? null : messages.get(messages.size() - 1);
                int unread = 0;
                for (JsonObject message : messages) {
                    unread += message.get("Read").getAsBoolean() ? 0 : 1;
                }
                group.addProperty("Title", latest == null ? "" : latest.get("Title").getAsString());
                group.addProperty("DateCreated", latest == null ? "" : latest.get("DateCreated").getAsString());
                group.addProperty("UnRead", unread);
                results.add(alerts(account, group));
            }
            return ApiServer.reply("results", results);
        });
        server.on("POST", "message/update_read/{groupId}", request -> {
            for (JsonObject message : messages(store, request.account(), Integer.parseInt(request.var(0)))) {
                message.addProperty("Read", true);
            }
            return new JsonObject();
        });
        // A group's messages newest first, a page at a time: MessageId 0 for the first page, then the
        // id of the last one loaded for the ones before it.
        server.on("POST", "message/message_group_list", request -> {
            Store.Account account = request.account();
            int groupId = request.intParam("GroupId", 0);
            int before = request.intParam("MessageId", 0);
            JsonObject group = store.find("messageGroups", "GroupId", groupId);
            List<JsonObject> messages = messages(store, account, groupId);
            JsonArray page = new JsonArray();
            for (int i = messages.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                if (before == 0 || messages.get(i).get("MessageId").getAsInt() < before) {
                    JsonObject row = messages.get(i).deepCopy();
                    row.add("GroupName", group.get("GroupName"));
                    page.add(alerts(account, row));
                }
            }
            return ApiServer.reply("results", page);
        });

        server.on("POST", "user/job_company_complain", request -> {
            JsonObject complaint = record(store, request.account(), "ComplaintId");
            complaint.addProperty("CompanyId", request.intParam("CompanyId", 0));
            complaint.addProperty("JobId", request.intParam("JobId", 0));
            complaint.addProperty("ReasonId", request.intParam("ReasonId", 0));
            complaint.addProperty("Reason", request.param("Reason", ""));
            store.rows("companyComplaints").add(complaint);
            return new JsonObject();
        });
        server.on("POST", "message/feedback", request -> {
            JsonObject feedback = record(store, request.account(), "FeedbackId");
            feedback.addProperty("Description", request.param("Description"));
            store.rows("feedback").add(feedback);
            return new JsonObject();
        });

        // A new password ends the old session: the reply carries the new token.
        server.on("POST", "user/change_password", request -> {
            Store.Account account = request.account();
            if (!account.password.equals(request.param("OldPassword"))) {
                throw new ApiServer.Fail("原密码错误");
            }
            account.password = request.param("NewPassword");
            return ApiServer.reply("token", new JsonPrimitive(store.login(account)));
        });
        server.on("POST", "account/update_voicealert/{flag}", request -> {
            request.account().profile.addProperty("voiceAlert", Boolean.parseBoolean(request.var(0)));
            return new JsonObject();
        });
        server.on("POST", "account/update_vibrate/{flag}", request -> {
            request.account().profile.addProperty("vibrate", Boolean.parseBoolean(request.var(0)));
            return new JsonObject();
        });
        // The push service's id for the account, where its messages would be pushed; none clears it.
        server.on("POST", "account/update_baidu_userid", request -> {
            request.account().profile.addProperty("baiduUserId", request.param("UserId", ""));
            return new JsonObject();
        });
        server.on("POST", "account/log_logout", request -> {
            request.account().token = null;
            return new JsonObject();
        });
    }

    /**
     * Sends a message to an account and returns it, unread, as stored in rows("messages"):
     * {MessageId, UserId, GroupId, MessageTypeId, MessageType, Title, Message, RemarkMessage, DateCreated,
     * Read, JobId, JobTitle, JobCategory, SendingId, SendingName, Note, Amount}.
     * - groupId: 101 system, 102 work dynamics, 103 wallet, 104 invitations.
     * - typeId: what the lists act on (MessageType is its name in data-message.json "messageTypes"):
     *   1 system notice; 2 wage paid (103); 4 hired, 9 applied, 6 not hired, 10 job ended (102: they open
     *   my applications on the hired / applied / not-hired tab); 14 invitation (104: opens the job);
     *   15 sign-in record (102: offers a complaint about the company, with Note as its reason).
     * - title: the message's title (the group's latest title in the messages tab); text: its body.
     * - job: the job it is about, in rows("jobs") names, or null: JobId, JobTitle (Title), JobCategory
     *   (CategoryName), SendingId/SendingName (CompanyId/CompanyName).
     * Set "Amount" (wallet) and "Note" (type 15) on the returned record.
     */
    public static JsonObject send(Store store, Store.Account to, int groupId, int typeId, String title, String text,
            JsonObject job) {
        synchronized (store) {
            JsonObject message = record(store, to, "MessageId");
            message.addProperty("GroupId", groupId);
            message.addProperty("MessageTypeId", typeId);
            message.add("MessageType", store.find("messageTypes", "MessageTypeId", typeId).get("Name"));
            message.addProperty("Title", title);
            message.addProperty("Message", text);
            message.addProperty("RemarkMessage", text);
            message.addProperty("Read", false);
            message.addProperty("JobId", job == null ? 0 : job.get("JobId").getAsInt());
            message.addProperty("JobTitle", job == null ? "" : job.get("Title").getAsString());
            message.addProperty("JobCategory", job == null ? "" : job.get("CategoryName").getAsString());
            message.addProperty("SendingId", job == null ? 0 : job.get("CompanyId").getAsInt());
            message.addProperty("SendingName", job == null ? "" : job.get("CompanyName").getAsString());
            message.addProperty("Note", "");
            message.addProperty("Amount", 0);
            store.rows("messages").add(message);
            return message;
        }
    }

    /** A new record of the account's, with its id and the time. */
    private static JsonObject record(Store store, Store.Account account, String idName) {
        JsonObject record = new JsonObject();
        record.addProperty(idName, store.newId());
        record.addProperty("UserId", account.id);
        record.addProperty("DateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return record;
    }

    /** The account's messages of a group, oldest first. */
    private static List<JsonObject> messages(Store store, Store.Account account, int groupId) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject message : store.rows("messages")) {
            if (message.get("UserId").getAsInt() == account.id && message.get("GroupId").getAsInt() == groupId) {
                mine.add(message);
            }
        }
        return mine;
    }

    /** Adds the account's alert flags (on until turned off) to a reply row. */
    private static JsonObject alerts(Store.Account account, JsonObject row) {
        JsonObject profile = account.profile;
        row.addProperty("VoiceAlert", !profile.has("voiceAlert") || profile.get("voiceAlert").getAsBoolean());
        row.addProperty("Vibrate", !profile.has("vibrate") || profile.get("vibrate").getAsBoolean());
        return row;
    }
}
