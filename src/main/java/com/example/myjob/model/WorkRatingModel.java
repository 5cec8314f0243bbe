/*
 * Holds one evaluation record linking a user, a company and a job, with the score in Value and
 * free text in Note. Every field has a plain getter and setter with no checks, and unset fields
 * read as null, 0 or 0.0f.
 */
package com.example.myjob.model;

public class WorkRatingModel {

    private int EvaluateId;
    private int UserId;
    private int CompanyId;
    private String CompanyName;
    private String DateCreated;
    private int JobId;
    private String Title;
    private String Note;
    /**
     * Value is a float with no range enforced here, so any number, including a negative one, is
     * stored as given.
     */
    private float Value;
    /**
     * TypeId is a bare int; this class attaches no meaning to its values.
     */
    private int TypeId;

    public void setEvaluateId(int EvaluateId) {
        this.EvaluateId = EvaluateId;
    }

    public int getEvaluateId() {
        return this.EvaluateId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getUserId() {
        return this.UserId;
    }

    public void setCompanyId(int CompanyId) {
        this.CompanyId = CompanyId;
    }

    public int getCompanyId() {
        return this.CompanyId;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCompanyName() {
        return this.CompanyName;
    }

    public void setDateCreated(String DateCreated) {
        this.DateCreated = DateCreated;
    }

    public String getDateCreated() {
        return this.DateCreated;
    }

    public void setJobId(int JobId) {
        this.JobId = JobId;
    }

    public int getJobId() {
        return this.JobId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getNote() {
        return this.Note;
    }

    public void setValue(float Value) {
        this.Value = Value;
    }

    public float getValue() {
        return this.Value;
    }

    public void setTypeId(int TypeId) {
        this.TypeId = TypeId;
    }

    public int getTypeId() {
        return this.TypeId;
    }
}
