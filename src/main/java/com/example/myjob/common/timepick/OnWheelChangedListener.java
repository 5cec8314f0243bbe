/*
 * Callback for a wheel's change, given the wheel and its old and new values.
 */
package com.example.myjob.common.timepick;

import wheel.WheelView;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
