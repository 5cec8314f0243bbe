package com.example.myjob.common.adapter.wheel;

import android.content.Context;

import wheel.adapters.AbstractWheelTextAdapter;

/**
 * Wheel adapter over a fixed array of labels (the months).
 */
public class DateArrayAdapter extends AbstractWheelTextAdapter {

	private String[] items;

	/**
	 * The current item is set on the wheel by the caller; every item shows alike here.
	 */
	public DateArrayAdapter(Context context, String[] items, int current) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// index runs from 0 to items.length - 1, so month item 0 shows the first label.
		return items[index];
	}
}
