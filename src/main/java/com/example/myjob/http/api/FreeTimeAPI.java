/*
 * Sends a weekly availability grid to the "user/update_worktime" endpoint. The grid is twenty-one
 * string fields, one for each morning, afternoon and night slot of the seven days, and callers
 * fill them through the matching setters before the request runs. When the base class asks for
 * parameters, replenishRequestParams copies every slot into the request map under a key spelled
 * the same as the field. The caller gets nothing back from the response, because parsing always
 * yields null.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class FreeTimeAPI extends StuinHttpPostAPI<String> {

    /**
     * Each slot is an independent String and nothing here checks its content; any slot whose
     * setter was never called stays null.
     */
    private String MonMorning;
    private String MonAfternoon;
    private String MonNight;
    private String TueMorning;
    private String TueAfternoon;
    private String TueNight;
    private String WedMorning;
    private String WedAfternoon;
    private String WedNight;
    private String ThuMorning;
    private String ThuAfternoon;
    private String ThuNight;
    private String FriMorning;
    private String FriAfternoon;
    private String FriNight;
    private String SatMorning;
    private String SatAfternoon;
    private String SatNight;
    private String SunMorning;
    private String SunAfternoon;
    private String SunNight;

    /**
     * Only the endpoint string is passed up. Unlike the id-based requests in this package, this
     * class adds nothing to a request tag, so all of its data travels in the parameter map.
     */
    public FreeTimeAPI() {
        super("user/update_worktime");

    }

    /**
     * Puts all twenty-one entries on every call, including null for unset slots, so the map always
     * holds the full grid. Keys match the field names exactly: key "WedNight" carries the value
     * given to setWedNight.
     */
    @Override
    protected void replenishRequestParams(Map<String, Object> requestParams) {
        requestParams.put("MonMorning", MonMorning);
        requestParams.put("MonAfternoon", MonAfternoon);
        requestParams.put("MonNight", MonNight);
        requestParams.put("TueMorning", TueMorning);
        requestParams.put("TueAfternoon", TueAfternoon);
        requestParams.put("TueNight", TueNight);
        requestParams.put("WedMorning", WedMorning);
        requestParams.put("WedAfternoon", WedAfternoon);
        requestParams.put("WedNight", WedNight);
        requestParams.put("ThuMorning", ThuMorning);
        requestParams.put("ThuAfternoon", ThuAfternoon);
        requestParams.put("ThuNight", ThuNight);
        requestParams.put("FriMorning", FriMorning);
        requestParams.put("FriAfternoon", FriAfternoon);
        requestParams.put("FriNight", FriNight);
        requestParams.put("SatMorning", SatMorning);
        requestParams.put("SatAfternoon", SatAfternoon);
        requestParams.put("SatNight", SatNight);
        requestParams.put("SunMorning", SunMorning);
        requestParams.put("SunAfternoon", SunAfternoon);
        requestParams.put("SunNight", SunNight);
    }

    /**
     * Ignores the response object and returns null. A caller therefore receives null on success,
     * where the sibling requests return a status string.
     */
    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return null;
    }

    /**
     * Setters store the value as given, with no trimming or validation. The map is built only when
     * replenishRequestParams runs, so the last value set before then is the one sent.
     */
    public void setMonMorning(String monMorning) {
        MonMorning = monMorning;
    }

    public void setMonAfternoon(String monAfternoon) {
        MonAfternoon = monAfternoon;
    }

    public void setMonNight(String monNight) {
        MonNight = monNight;
    }

    public void setTueMorning(String tueMorning) {
        TueMorning = tueMorning;
    }

    public void setTueAfternoon(String tueAfternoon) {
        TueAfternoon = tueAfternoon;
    }

    public void setTueNight(String tueNight) {
        TueNight = tueNight;
    }

    public void setWedMorning(String wedMorning) {
        WedMorning = wedMorning;
    }

    public void setWedAfternoon(String wedAfternoon) {
        WedAfternoon = wedAfternoon;
    }

    public void setWedNight(String wedNight) {
        WedNight = wedNight;
    }

    public void setThuMorning(String thuMorning) {
        ThuMorning = thuMorning;
    }

    public void setThuAfternoon(String thuAfternoon) {
        ThuAfternoon = thuAfternoon;
    }

    public void setThuNight(String thuNight) {
        ThuNight = thuNight;
    }

    public void setFriMorning(String friMorning) {
        FriMorning = friMorning;
    }

    public void setFriAfternoon(String friAfternoon) {
        FriAfternoon = friAfternoon;
    }

    public void setFriNight(String friNight) {
        FriNight = friNight;
    }

    public void setSatMorning(String satMorning) {
        SatMorning = satMorning;
    }

    public void setSatAfternoon(String satAfternoon) {
        SatAfternoon = satAfternoon;
    }

    public void setSatNight(String satNight) {
        SatNight = satNight;
    }

    public void setSunMorning(String sunMorning) {
        SunMorning = sunMorning;
    }

    public void setSunAfternoon(String sunAfternoon) {
        SunAfternoon = sunAfternoon;
    }

    public void setSunNight(String sunNight) {
        SunNight = sunNight;
    }
}
