package com.example.myjob.myjob.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text badge over the top right corner of a target view. The target is wrapped in a
 * FrameLayout in its place in its parent, and the badge sits in that frame, hidden until show().
 */
public class BadgeView extends TextView implements ViewBaseAction {

	private GradientDrawable badgeBg;

	public BadgeView(Context context, View target) {
		super(context);
		// 4 dp turned into px, truncated. For example, density 1.5 gives 6 px.
		int padding = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
		setGravity(Gravity.CENTER);
		badgeBg = new GradientDrawable();
		// The corner radius is 8 dp in px, so at density 2 it is 16 px.
		badgeBg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
		setBackgroundDrawable(badgeBg);
		setVisibility(View.GONE);

		// The target must already sit in a parent ViewGroup, because its index and params are read
		// from there. Build the badge after the target's layout is inflated.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		// The frame takes the target's old place and params, so the parent lays it out where the
		// target was.
		parent.addView(container, index, targetParams);
		container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Added after the target, so it is drawn over it.
		container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void setBadgeBackgroundColor(int color) {
		// Redraws with the new colour.
		badgeBg.setColor(color);
		invalidate();
	}

	/**
	 * 徽章离目标右边和上边的距离(px)
	 */
	public void setBadgeMargin(int horizontal, int vertical) {
		// These are FrameLayout params only because the constructor put the badge in the frame.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.rightMargin = horizontal;
		lp.topMargin = vertical;
		setLayoutParams(lp);
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
	}
}
