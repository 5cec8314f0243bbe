package com.example.myjob.model;

/**
 * One job category from entity/job_all_category, read from its CategoryId and Name keys.
 */
public class Category {
    /**
     * Capitalised like the reply's keys, CategoryId and Name.
     */
    private int CategoryId;
    private String Name;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
