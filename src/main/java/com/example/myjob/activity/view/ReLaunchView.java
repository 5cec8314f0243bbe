/*
 * Single callback asking the implementer to reload its launch screen.
 */
package com.example.myjob.activity.view;

public interface ReLaunchView {
	
	/**
	 * 重新启动加载页面
	 */
	void loadReLaunchView();
	
}
