/*
 * Pairs a Name with an integer OrderById through plain accessors that do no checking; unset values
 * read as null and 0.
 */
package com.example.myjob.model;

public class OrderModel {
    private String Name;
    private int OrderById;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getOrderById() {
        return OrderById;
    }

    public void setOrderById(int orderById) {
        OrderById = orderById;
    }
}
