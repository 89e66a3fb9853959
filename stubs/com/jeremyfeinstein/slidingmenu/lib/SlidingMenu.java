// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu): a content view
// and a menu behind it. showMenu shows the menu on the left and moves the content aside by the menu
// width; showContent hides the menu again. Only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private int mBehindWidth = LayoutParams.MATCH_PARENT;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBehind.setVisibility(View.GONE);
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view);
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view);
    }

    public void showMenu() {
        mBehind.setVisibility(View.VISIBLE);
        mBehind.bringToFront();
        mAbove.setTranslationX(mBehindWidth > 0 ? mBehindWidth : getWidth() / 2);
    }

    public void showContent() {
        mBehind.setVisibility(View.GONE);
        mAbove.setTranslationX(0);
    }

    public void toggle() {
        if (mBehind.getVisibility() == View.VISIBLE) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setBehindWidth(int width) {
        mBehindWidth = width;
        mBehind.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    public void setBehindOffsetRes(int resId) {
        // The offset is what stays of the content when the menu is open; the width set later wins.
        int offset = getContext().getResources().getDimensionPixelSize(resId);
        setBehindWidth(Math.max(0, getResources().getDisplayMetrics().widthPixels - offset));
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(Drawable d) {
    }

    public void setFadeDegree(float f) {
    }

    public void setBehindScrollScale(float f) {
    }
}
