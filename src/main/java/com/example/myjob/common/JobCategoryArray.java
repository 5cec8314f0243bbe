/*
 * Holds a fixed table of eleven int values, with -1 at index 0.
 */
package com.example.myjob.common;

public class JobCategoryArray {
	public static final int[] JOB_CATEGOTY_ARRAY = new int[]{
			-1,
			2130837829,
			2130837586,
			2130837756,
			2130837713,
			2130837641,
			2130837665,
			2130837901,
			2130838022,
			2130838054,
			2130837857, };
}
