/*
 * Holds one attendance record: a person's id, name, phone and photo, pay amounts, minutes worked,
 * sign-in and sign-out dates and times, and sign-in and sign-out totals. jsonToAttendance builds
 * it from a JSONObject, filling each field through its setter. It reads numbers with isNull or opt
 * calls and strings only when their key is present. Wrapper types keep "absent" apart from zero
 * for the id, totals and minutes, while the two float amounts fall back to 0. Dates and times stay
 * as the JSON text, with no parsing.
 */
package com.example.myjob.common.domin;

import org.json.JSONException;
import org.json.JSONObject;

public class Attendance {
    /**
     * Field names match the JSON keys that jsonToAttendance reads, letter for letter.
     */
    private Long UserId;
    private String FullName;
    private String ProfilePhoto;
    /**
     * These are primitive floats, so an absent amount is 0, never null; the parser also defaults
     * them to 0.
     */
    private float Paid;
    private float WageAdjusted;
    //签到的时间以分钟计
    private Long WorkingMinutes;
    private String Note;
    private String Mobile;
    /**
     * Dates and times are stored as received text; nothing here parses or checks their format.
     */
    private String DateConfirmedSignedIn;
    private String DateConfirmedSignedOut;
    private String TimeConfirmedSignedOut;
    private String TimeConfirmedSignedIn;

    /**
     * Wrapper types let a record carry no totals at all (null), as distinct from a count of 0.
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
        // Each field is read on its own; a missing key leaves only that field unset, and a
        // mistyped number reads as zero.
        Attendance attendance = new Attendance();
        // The steps run in order inside one try, so a JSONException stops every field after it
        // while the partly filled object is still returned. The has() checks keep getString from
        // throwing for absent keys.
        try {
            // A record without totals leaves the totals null and still fills the other fields.
            attendance.setTotalSignedIn(obj.isNull("TotalSignedIn") ? null : obj.optInt("TotalSignedIn"));
            attendance.setTotalSignedOut(obj.isNull("TotalSignedOut") ? null : obj.optInt("TotalSignedOut"));
            if (obj.has("TimeConfirmedSignedIn")) attendance.setTimeConfirmedSignedIn(obj.getString("TimeConfirmedSignedIn"));
            if (obj.has("TimeConfirmedSignedOut")) attendance.setTimeConfirmedSignedOut(obj.getString("TimeConfirmedSignedOut"));
            if (obj.has("DateConfirmedSignedOut")) attendance.setDateConfirmedSignedOut(obj.getString("DateConfirmedSignedOut"));
            if (obj.has("DateConfirmedSignedIn")) attendance.setDateConfirmedSignedIn(obj.getString("DateConfirmedSignedIn"));
            // isNull is true both for a missing key and for JSON null, so either gives a null id
            // instead of optLong's 0; {"UserId":42} gives 42L.
            attendance.setUserId(obj.isNull("UserId") ? null : obj.optLong("UserId"));
            if (obj.has("FullName")) attendance.setFullName(obj.getString("FullName"));
            if (obj.has("Note")) attendance.setNote(obj.getString("Note"));
            // The double is narrowed to float, so 80.5 stays 80.5 but a long decimal such as
            // 0.1234567891 becomes 0.12345679.
            attendance.setPaid((float) obj.optDouble("Paid", 0));
            attendance.setWageAdjusted((float) obj.optDouble("WageAdjusted", 0));
            // Uses the same null rule as UserId; a value of 90 is an hour and a half, per the
            // field's note.
            attendance.setWorkingMinutes(obj.isNull("WorkingMinutes") ? null : obj.optLong("WorkingMinutes"));
            if (obj.has("Mobile")) attendance.setMobile(obj.getString("Mobile"));
            if (obj.has("ProfilePhoto")) attendance.setProfilePhoto(obj.getString("ProfilePhoto"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attendance;
    }
}
