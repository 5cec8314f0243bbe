/*
 * Declares a class with no fields or methods; Region holds its own children as a List<Region>.
 */
package com.example.myjob.common.domin.entity;

public class SubRegion {
}
