/*
 * Supplies a wheel's item count, each item's text by index, and a maximum length.
 */
package com.example.myjob.common.timepick;

/**
 * 时间滚轮的适配器
 *
 */
public interface WheelAdapter 
{
	public int getItemsCount();
	
	public String getItem(int index);
	
	public int getMaximumLength();
}
