/*
 * Battery gauge view: setPower clamps the level and redraws. onDraw draws a dark outline, a cap
 * covering the middle third of the height on the right, and an inner bar whose width scales with
 * the level. The bar is red below 0.2 and green otherwise.
 */
package com.seltano.main.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 电池电量图：外框 + 按电量填充（低于 20% 红色）
 */
public class HwBattery extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mPower = 1f;

    public HwBattery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param power 0 到 1
     */
    public void setPower(float power) {
        // Out-of-range values are clamped: 1.5 draws full and -0.1 draws empty.
        mPower = Math.max(0f, Math.min(1f, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cap is a tenth of the width; the stroke is h/12 but never under 2px.
        float w = getWidth(), h = getHeight(), cap = w / 10, stroke = Math.max(2f, h / 12);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawRect(stroke, stroke, w - cap - stroke, h - stroke, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h / 3, w, h * 2 / 3, mPaint);
        mPaint.setColor(mPower < 0.2f ? Color.RED : Color.rgb(0x2E, 0x7D, 0x32));
        // The fill is inset by twice the stroke: with w=100 and h=48, cap is 10 and stroke 4, so
        // the full width is 74 and 50% fills 37px starting at x=8.
        canvas.drawRect(stroke * 2, stroke * 2, stroke * 2 + (w - cap - stroke * 4) * mPower, h - stroke * 2, mPaint);
    }
}
