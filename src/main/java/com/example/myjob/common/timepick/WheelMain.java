package com.example.myjob.common.timepick;

/**
 * Date wheel holder of the resume screens; they only declare a field of it.
 */
public class WheelMain {
}
