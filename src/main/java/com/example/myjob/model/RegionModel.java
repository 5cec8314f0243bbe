package com.example.myjob.model;

/**
 * One district of the current city, with the checked flag of the pickers.
 */
public class RegionModel {
    /**
     * Id and name are fixed at construction and have no setters.
     */
    private int areaId;
    private String areaName;
    /**
     * Starts false; only setChecked changes it.
     */
    private boolean checked;

    public RegionModel(int areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
