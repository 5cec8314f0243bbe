package com.example.myjob.myjob.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, so that it can sit inside a ScrollView.
 */
public class ShoppingdetailListView extends ListView {

	public ShoppingdetailListView(Context context) {
		super(context);
	}

	public ShoppingdetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size makes the list measure every row. The size is shifted
		// right by 2 because a MeasureSpec keeps its mode in the top two bits, leaving 30 bits for
		// the size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
