/*
 * Draws a dial, a colour or brightness plate over it, and a pointer that turns to follow the
 * finger. Each touch-down or move recomputes the angle and redraws. Lifting the finger posts a
 * REFRESH_ANGLE message to the handler given to setHandler, and that handler can then read
 * getPointerAngle. Drawable bounds are recomputed only when mChanged is set: at creation, after
 * each touch and after setColorPlate. The view measures itself from the pointer's intrinsic size
 * and scales the drawing down when the view is smaller than the dial.
 */
package com.seltano.main.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltano.main.R;

@SuppressLint({ "ClickableViewAccessibility", "Recycle" })
public class HwCustomLedDialView extends View implements View.OnTouchListener {

	private static final double TWO_PI = (Math.PI * 2.0);
	public static final int REFRESH_ANGLE = 1;
	
	// Starts true so the first onDraw sets the bounds of all three drawables.
	private boolean mChanged = true;
	private Drawable mPointerHand,mColorPlate;
	private Drawable mDial;
	private int mPointerHeight, mPointerWidth;
	private int mCenterX, mCenterY;
	private double mAngle;
	private Handler mHandler;

	public HwCustomLedDialView(Context context) {
		this(context, null);
	}

	public HwCustomLedDialView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HwCustomLedDialView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HwCustomLedDialView, defStyle, 0);
		// attribute indexes: 0 = dial, 1 = pointer, 2 = colour plate
		mDial = typedArray.getDrawable(0);
		mPointerHand = typedArray.getDrawable(1);
		mColorPlate = typedArray.getDrawable(2);

		// These sizes come only from the drawable found at construction and drive onMeasure, so a
		// missing pointer attribute fails here with a NullPointerException.
		mPointerHeight = mPointerHand.getIntrinsicHeight();
		mPointerWidth = mPointerHand.getIntrinsicWidth();

		this.setOnTouchListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final boolean changed = mChanged;
		if (changed) {
			mChanged = false;
		}

		int srcWidth = getRight() - getLeft();
		int srcHeight = getBottom() - getTop();

		final int x = srcWidth / 2;
		final int y = srcHeight / 2;
		// computeAngle measures from these values, so a touch that arrives before the first draw
		// is measured from (0, 0).
		mCenterX = x;
		mCenterY = y;

		final Drawable dial = mDial;
		final int w = dial.getIntrinsicWidth();
		final int h = dial.getIntrinsicHeight();

		// For example, a 300x300 dial in a 150x200 view gives scale min(0.5, 0.67) = 0.5 around
		// the centre. The matching restore at the end uses this same test.
		if (srcWidth < w || srcHeight < h) {
			final float scale = Math.min((float) srcWidth / (float) w, (float) srcHeight / (float) h);
			canvas.save();
			canvas.scale(scale, scale, x, y);
		}

		if (changed) {
			dial.setBounds(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
		}
		dial.draw(canvas);
		
		final Drawable bg = mColorPlate;
		if (changed) {
			final int bgW = bg.getIntrinsicWidth();
			final int bgH = bg.getIntrinsicHeight();
			bg.setBounds(x - bgW / 2, y - bgH / 2, x + bgW / 2, y + bgH / 2);
		}
		bg.draw(canvas);

		canvas.save();
		// mAngle is in radians. For example, PI becomes 180 degrees of rotation about the centre.
		canvas.rotate((float) (mAngle / TWO_PI) * 360, x, y);
		final Drawable pointer = mPointerHand;
		if (changed) {
			final int pW = pointer.getIntrinsicWidth();
			final int pH = pointer.getIntrinsicHeight();
			// The pointer spans from pW left of the centre to the centre, so at 0 degrees it
			// points left, and rotation turns it toward the touch.
			pointer.setBounds(x - pW, y - pH / 2, x, y + pH / 2);
		}
		pointer.draw(canvas);
		canvas.restore();
		if (srcWidth < w || srcHeight < h) {
			canvas.restore();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		float widthScaleRatio = 1.0f;
		float heightScaleRatio = 1.0f;
		// Only a constrained spec smaller than the pointer shrinks it. For example, a 200-wide
		// pointer with AT_MOST 100 gives a ratio of 0.5, and both sides then use the smaller
		// ratio.
		if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < mPointerWidth) {
			widthScaleRatio = (float) widthSize / (float) mPointerWidth;
		}
		if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < mPointerHeight) {
			heightScaleRatio = (float) heightSize / (float) mPointerHeight;
		}

		final float scale = Math.min(widthScaleRatio, heightScaleRatio);

		setMeasuredDimension(resolveSize((int) (mPointerWidth * scale), widthMeasureSpec),
				resolveSize((int) (mPointerHeight * scale), heightMeasureSpec));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN: {
			computeAngle(event);
			break;
		}
		case MotionEvent.ACTION_UP: {
			sendMessages();
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Returning true consumes every event, including cancel, so the view keeps receiving the
		// move and up events of the gesture.
		return true;
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public Handler getHandler(Handler mHandler) {
		return this.mHandler;
	}
	
	private void computeAngle(MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();

		double adjacent = x - mCenterX;
		double opposite = y - mCenterY;

		// atan2 lies in (-PI, PI], so mAngle lies in (0, 2PI]. A touch right of centre gives PI
		// (180 degrees, pointer right). A touch left of centre gives 2PI (a full turn, pointer
		// left).
		mAngle = Math.PI + (float) Math.atan2(opposite, adjacent);

		mChanged = true;
		invalidate();
	}

	private void sendMessages() {
		if (mHandler != null) {
			// The message carries only REFRESH_ANGLE as its what value, so the receiver must call
			// getPointerAngle to get the angle.
			Message msg = mHandler.obtainMessage(REFRESH_ANGLE);
			mHandler.sendMessage(msg);
		}
	}

	public double getPointerAngle() {
		return mAngle;
	}

	// Swaps both the plate and the pointer drawables and forces new bounds. onMeasure still uses
	// the pointer size read in the constructor.
	public void setColorPlate(boolean colorOrLightness) {
		Resources resources = getContext().getResources();
		if (colorOrLightness) {
			mColorPlate = resources.getDrawable(R.drawable.hw_rgbledbg);
			mPointerHand = resources.getDrawable(R.drawable.hw_led_plate_pointer);
		} else {
			mColorPlate = resources.getDrawable(R.drawable.led_lightness_plate);
			mPointerHand = resources.getDrawable(R.drawable.led_brightness_pointer);
		}
		invalidate();
		mChanged = true;
	}
}
