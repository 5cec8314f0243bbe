/*
 * A GridView that measures itself at the full height of all its rows instead of scrolling. It then
 * writes that height into its own layout params.
 */
package com.example.myjob.common.ui.girdview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridView01 extends GridView {

    public GridView01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridView01(Context context) {
        super(context);
    }

    public GridView01(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    // 展开全部行，使其可嵌套在滚动容器中
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec stores the mode in the top two bits, so the largest size that fits is
        // Integer.MAX_VALUE >> 2.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        // getLayoutParams must be non-null here, so the view needs layout params before its first
        // measure.
        getLayoutParams().height = getMeasuredHeight();
    }
}
