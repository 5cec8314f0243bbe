package com.example.myjob.common.domin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One attendance record as parsed from the server, carrying per-person sign-in data and the
 * sign-in and sign-out totals.
 */
public class Attendance {
    private Long UserId;
    private String FullName;
    private String ProfilePhoto;
    /**
     * Paid and WageAdjusted are floats read from JSON doubles, so large or fractional sums can
     * lose precision.
     */
    private float Paid;
    private float WageAdjusted;
    //签到的时间以分钟计
    private Long WorkingMinutes;
    private String Note;
    private String Mobile;
    private String DateConfirmedSignedIn;
    private String DateConfirmedSignedOut;
    private String TimeConfirmedSignedOut;
    private String TimeConfirmedSignedIn;

    /**
     * Boxed counts stay null unless jsonToAttendance reads them.
     */
    private Integer TotalSignedIn;
    private Integer TotalSignedOut;

    /**
     * 返回的签到人数
     */
    public Integer getTotalSignedIn() {
        return TotalSignedIn;
    }

    public void setTotalSignedIn(Integer totalSignedIn) {
        TotalSignedIn = totalSignedIn;
    }

    /**
     * 返回的签离人数
     */

    public Integer getTotalSignedOut() {
        return TotalSignedOut;
    }

    public void setTotalSignedOut(Integer totalSignedOut) {
        TotalSignedOut = totalSignedOut;
    }

    /**
     * 返回的签到时间
     */
    public String getTimeConfirmedSignedIn() {
        return TimeConfirmedSignedIn;
    }

    public void setTimeConfirmedSignedIn(String timeConfirmedSignedIn) {
        TimeConfirmedSignedIn = timeConfirmedSignedIn;
    }

    /**
     * 返回的签离时间
     */
    public String getTimeConfirmedSignedOut() {
        return TimeConfirmedSignedOut;
    }

    public void setTimeConfirmedSignedOut(String timeConfirmedSignedOut) {
        TimeConfirmedSignedOut = timeConfirmedSignedOut;
    }

    /**
     * 返回的签离日期
     */
    public String getDateConfirmedSignedOut() {
        return DateConfirmedSignedOut;
    }

    public void setDateConfirmedSignedOut(String dateConfirmedSignedOut) {
        DateConfirmedSignedOut = dateConfirmedSignedOut;
    }

    public String getDateConfirmedSignedIn() {
        return DateConfirmedSignedIn;
    }

    public void setDateConfirmedSignedIn(String dateConfirmedSignedIn) {
        DateConfirmedSignedIn = dateConfirmedSignedIn;
    }

    public Long getUserId() {
        return UserId;
    }

    public void setUserId(Long userId) {
        UserId = userId;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public float getPaid() {
        return Paid;
    }

    public void setPaid(float paid) {
        Paid = paid;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public float getWageAdjusted() {
        return WageAdjusted;
    }

    public void setWageAdjusted(float wageAdjusted) {
        WageAdjusted = wageAdjusted;
    }

    public Long getWorkingMinutes() {
        return WorkingMinutes;
    }

    public void setWorkingMinutes(Long workingMinutes) {
        WorkingMinutes = workingMinutes;
    }


    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getProfilePhoto() {
        return ProfilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        ProfilePhoto = profilePhoto;
    }

    /**
     * 将json转换为一个Attendance对象
     */
    public static Attendance jsonToAttendance(JSONObject obj) {
        // Fields are read in order inside one try; the first missing or mistyped key throws and
        // all later fields stay unset. The first key is TotalSignedIn, so a missing TotalSignedIn
        // leaves every field unset.
        Attendance attendance = new Attendance();
        try {
            // getInt throws when the key is absent, so a record without totals leaves every other
            // field unset too.
            attendance.setTotalSignedIn(obj.getInt("TotalSignedIn"));
            attendance.setTotalSignedOut(obj.getInt("TotalSignedOut"));
            // getString turns a JSON null into text rather than Java null.
            attendance.setTimeConfirmedSignedIn(obj.getString("TimeConfirmedSignedIn"));
            attendance.setTimeConfirmedSignedOut(obj.getString("TimeConfirmedSignedOut"));
            attendance.setDateConfirmedSignedOut(obj.getString("DateConfirmedSignedOut"));
            attendance.setDateConfirmedSignedIn(obj.getString("DateConfirmedSignedIn"));
            attendance.setUserId(obj.getLong("UserId"));
            attendance.setFullName(obj.getString("FullName"));
            attendance.setNote(obj.getString("Note"));
            // The double is narrowed to float here.
            attendance.setPaid((float) obj.getDouble("Paid"));
            attendance.setWageAdjusted((float) obj.getDouble("WageAdjusted"));
            attendance.setWorkingMinutes(obj.getLong("WorkingMinutes"));
            attendance.setMobile(obj.getString("Mobile"));
            attendance.setProfilePhoto(obj.getString("ProfilePhoto"));
        } catch (JSONException e) {
            // Errors are only printed, never rethrown; the caller always gets an object, possibly
            // partly filled.
            e.printStackTrace();
        }
        return attendance;
    }
}
