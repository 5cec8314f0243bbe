package com.example.myjob.common.adapter.wheel;

import android.content.Context;

import wheel.adapters.AbstractWheelTextAdapter;

/**
 * Wheel adapter over the numbers min to max (years, days of a month).
 */
public class DateNumericAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;

	/**
	 * The current item is set on the wheel by the caller; every item shows alike here.
	 */
	public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: 1 to 31 gives 31 items. Item i shows min + i, so day item 0 is
		// 1.
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.valueOf(minValue + index);
	}
}
