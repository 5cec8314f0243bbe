package com.example.myjob.model;

import java.util.List;

/**
 * One page of job search results, with the server's exists flag.
 */
public class SearchResultModel {
    /**
     * Kept as the server's int, not a boolean.
     */
    private int exists;
    /**
     * Null until setJobModels is called.
     */
    private List<JobModel> jobModels;

    public int getExists() {
        return exists;
    }

    public void setExists(int exists) {
        this.exists = exists;
    }

    public List<JobModel> getJobModels() {
        return jobModels;
    }

    public void setJobModels(List<JobModel> jobModels) {
        this.jobModels = jobModels;
    }
}
