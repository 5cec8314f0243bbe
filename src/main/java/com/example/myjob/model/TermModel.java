/*
 * Pairs a Name with an integer TermId through plain accessors with no checks; unset values read as
 * null and 0.
 */
package com.example.myjob.model;

public class TermModel {
    private String Name;
    private int TermId;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getTermId() {
        return TermId;
    }

    public void setTermId(int termId) {
        TermId = termId;
    }
}
