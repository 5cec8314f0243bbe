/*
 * Holds one rating rule whose four values are fixed by the constructor, with no setters.
 */
package com.example.myjob.model;

/**
 * One rule of the work rating, with the score it adds.
 */
public class WorkRuleModel {
    private String title;
    private int typeId;
    /**
     * value is a double, so a rule's score can be fractional.
     */
    private double value;
    private String note;

    public WorkRuleModel(String title, int typeId, double value, String note) {
        this.title = title;
        this.typeId = typeId;
        this.value = value;
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public double getValue() {
        return value;
    }

    public String getNote() {
        return note;
    }
}
