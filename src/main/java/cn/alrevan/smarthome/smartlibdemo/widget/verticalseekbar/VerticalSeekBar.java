/*
 * SeekBar shown vertically: width and height are swapped in measurement and size changes, and the
 * canvas is rotated -90 degrees before the superclass draws. This class handles touch itself and
 * does not pass it to the superclass. The touch y position sets the progress, and the listener
 * kept from setOnSeekBarChangeListener gets the start and stop tracking calls.
 */
package cn.alrevan.smarthome.smartlibdemo.widget.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 竖直的 SeekBar：底部为 0，顶部为最大值；按下、拖动、抬起时照常通知监听器
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures with the specs swapped and the result is then swapped back, so a
        // bar of length L is laid out L tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        c.rotate(-90);
        // After the -90 degree turn, shifting by -height maps bar position 0 to the bottom and the
        // full length to the top, so progress grows upward.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                // fall through
            case MotionEvent.ACTION_MOVE:
                setProgressFromY(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                setProgressFromY(event.getY());
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
        }
        // Returns true even for actions not listed, so the rest of the gesture keeps coming to
        // this view.
        return true;
    }

    private void setProgressFromY(float y) {
        // At least 1, so a view not yet laid out does not divide by zero.
        int h = Math.max(1, getHeight());
        // y counts from the top, so it is flipped and clamped: y=75 on a 100px bar gives 0.25 and,
        // with max 100, progress 25.
        float ratio = Math.max(0f, Math.min(1f, (h - y) / h));
        setProgress(Math.round(ratio * getMax()));
        // Goes through the overridden onSizeChanged, so the superclass again gets the current size
        // with width and height swapped after the progress changes.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
