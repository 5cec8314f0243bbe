/*
 * Callback pair marking when scrolling of a wheel begins and ends.
 */
package com.example.myjob.common.timepick;

import wheel.WheelView;

/*
 * 滚动时的事件监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
