/*
 * GridView that measures itself at its full content height, leaving a parent scroll view to do the
 * scrolling.
 */
package com.seltano.main.view.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 中的 GridView：按内容的全部高度测量，不自己滚动
 */
public class HwModeGridView extends GridView {

    public HwModeGridView(Context context) {
        super(context);
    }

    public HwModeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits, and
        // MAX_VALUE >> 2 is the largest that does. AT_MOST lets the grid take the height of all
        // its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
