package com.example.myjob.model;

import java.io.Serializable;

/**
 * How many jobs of one category a user has applied for. It travels inside User, so it is
 * Serializable, and its fields carry the server's key names.
 */
public class WorkTimesModel implements Serializable {
    /**
     * The names carry the server's keys, so renaming a field means renaming its key too. Every
     * field is an int or a String, which keeps User serialisable.
     */
    private int AppliedJobs;
    private int AppliedJobsTotal;
    /**
     * Has a setter but no getter.
     */
    private int CategoryId;
    private String CategoryName;

    public int getAppliedJobs() {
        return AppliedJobs;
    }

    public void setAppliedJobs(int appliedJobs) {
        AppliedJobs = appliedJobs;
    }

    public int getAppliedJobsTotal() {
        return AppliedJobsTotal;
    }

    public void setAppliedJobsTotal(int appliedJobsTotal) {
        AppliedJobsTotal = appliedJobsTotal;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
