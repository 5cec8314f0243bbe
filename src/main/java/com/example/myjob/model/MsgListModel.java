/*
 * Plain holder for one row of the message list, filled through setters. NoticeFragment reads
 * groupId when a row is tapped, to request the messages of that group.
 */
package com.example.myjob.model;

/**
 * One message group of the message list, with its latest title and its unread count.
 */
public class MsgListModel {
    private int groupId;
    private String groupName;
    private String title;
    private String dateCreated;
    /**
     * voiceAlert and vibrate can be set, but this class offers no getter to read them back.
     */
    private boolean voiceAlert;
    private boolean vibrate;
    /**
     * Unset fields keep Java defaults: 0 for numbers, null for text and false for flags. So a row
     * built without a title or date yields null for them.
     */
    private int unRead;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setVoiceAlert(boolean voiceAlert) {
        this.voiceAlert = voiceAlert;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
