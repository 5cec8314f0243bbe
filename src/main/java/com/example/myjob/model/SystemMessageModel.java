/*
 * Plain holder with one field per message attribute, filled through setters and read through
 * getters. It has no logic of its own. Its fields span several kinds of message, and each instance
 * fills only what its source provides. Fields never set keep Java defaults: null text, 0 numbers
 * and false flags.
 */
package com.example.myjob.model;

import java.io.Serializable;

/**
 * One message of a message group (system, wallet, work news, work invitations). The detail screen
 * receives it as an intent extra, so it is Serializable.
 */
public class SystemMessageModel implements Serializable {
    /**
     * Every field is a String, int or boolean, all of which are Serializable, so the whole object
     * can go into an intent extra. A field of a non-Serializable type would make putting it into
     * an extra fail at runtime.
     */
    private int messageId;
    private String message;
    /**
     * amount is a whole number; any fractional value would have to be converted before it is set
     * here.
     */
    private int amount;
    private String dateCreated;
    private int groupId;
    private String groupName;
    private String jobCategory;
    /**
     * jobId, jobTitle and jobCategory stay 0 or null for any message filled without job data, so
     * readers should check them before use.
     */
    private int jobId;
    private String jobTitle;
    /**
     * messageTypeId and messageType below are set separately, and nothing here keeps the number
     * and the text in agreement.
     */
    private int messageTypeId;
    private String note;
    private boolean read;
    private String remarkMessage;
    private int sendingId;
    private String sendingName;
    private String title;
    private boolean vibrate;
    private int userId;
    private boolean voiceAlert;
    /**
     * Stays null when only messageTypeId is set, so comparisons should start from a constant or
     * check for null.
     */
    private String messageType;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getJobCategory() {
        return jobCategory;
    }

    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public int getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(int messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getRemarkMessage() {
        return remarkMessage;
    }

    public void setRemarkMessage(String remarkMessage) {
        this.remarkMessage = remarkMessage;
    }

    public int getSendingId() {
        return sendingId;
    }

    public void setSendingId(int sendingId) {
        this.sendingId = sendingId;
    }

    public String getSendingName() {
        return sendingName;
    }

    public void setSendingName(String sendingName) {
        this.sendingName = sendingName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVoiceAlert(boolean voiceAlert) {
        this.voiceAlert = voiceAlert;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
