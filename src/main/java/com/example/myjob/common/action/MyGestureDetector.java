/*
 * Gesture listener that prints a line to standard output for each gesture callback and returns
 * whatever the default SimpleOnGestureListener returns. Its one extra action is hiding the soft
 * keyboard for the stored view once a single tap is confirmed. It only runs when a GestureDetector
 * built with it is fed the view's touch events.
 */
package com.example.myjob.common.action;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.example.myjob.common.Util;

public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	private Context context;
	private View view;
	/**
	 * Both context and view are kept only so that onSingleTapConfirmed can pass them to
	 * Util.hideSoftInput.
	 */
	public MyGestureDetector(Context context,View view){
		this.context=context;
		this.view=view;
	}
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		System.out.println("*********onDoubleTap*******");
		return super.onDoubleTap(e);
	}
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		System.out.println("*********onDoubleTapEvent*******");

		return super.onDoubleTapEvent(e);
	}
	@Override
	public boolean onDown(MotionEvent e) {
		System.out.println("*********onDown*******");

		return super.onDown(e);
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		System.out.println("*********onFling*******"+velocityX+"******"+velocityY);

		return super.onFling(e1, e2, velocityX, velocityY);
	}
	@Override
	public void onLongPress(MotionEvent e) {
		System.out.println("*********onLongPress*******");

		super.onLongPress(e);
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		System.out.println("*********onScroll*******"+distanceX+"*******"+distanceY);

		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	@Override
	public void onShowPress(MotionEvent e) {
		System.out.println("*********onShowPress*******");

		super.onShowPress(e);
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		System.out.println("*********onSingleTapConfirmed*******");

		// The detector calls this only after it has ruled out a second tap, so a double tap does
		// not hide the keyboard.
		Util.hideSoftInput(view,context);
		return super.onSingleTapConfirmed(e);
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		System.out.println("*********onSingleTapUp*******");

		return super.onSingleTapUp(e);
	}

}
