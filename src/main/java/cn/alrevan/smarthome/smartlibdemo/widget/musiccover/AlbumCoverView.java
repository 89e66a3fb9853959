/*
 * Custom view that draws a cover rotating around the view centre and a needle line hinged at the
 * top centre. start lowers the needle and, if the loop is not already running, schedules the spin
 * runnable. The runnable advances the angle and reposts itself every 16 ms for as long as running
 * is true. pause and detaching clear the flag and remove pending callbacks, which ends the loop.
 * setCoverBitmap resets the angle, so a new cover starts upright.
 */
package cn.alrevan.smarthome.smartlibdemo.widget.musiccover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 唱片封面：播放时封面匀速旋转、唱针落下；暂停时停转、唱针抬起
 */
public class AlbumCoverView extends View {
    private static final float NEEDLE_PLAY = 0f;
    private static final float NEEDLE_PAUSE = -25f;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dst = new RectF();
    private Bitmap cover;
    private float coverRotation;
    private float needleRotation = NEEDLE_PAUSE;
    private boolean running;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // At 0.5 degrees per 16 ms frame, a full turn takes 720 frames, about 11.5
                // seconds; the modulo keeps the angle between 0 and 360.
                coverRotation = (coverRotation + 0.5f) % 360;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public AlbumCoverView(Context context) {
        super(context);
    }

    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initNeedle(boolean isPlaying) {
        needleRotation = isPlaying ? NEEDLE_PLAY : NEEDLE_PAUSE;
        invalidate();
    }

    public void setCoverBitmap(Bitmap bitmap) {
        cover = bitmap;
        coverRotation = 0;
        invalidate();
    }

    public void start() {
        needleRotation = NEEDLE_PLAY;
        // The running check stops a second runnable being posted, which would double the spin
        // speed.
        if (!running) {
            running = true;
            postDelayed(spin, FRAME_MS);
        }
        invalidate();
    }

    public void pause() {
        running = false;
        removeCallbacks(spin);
        needleRotation = NEEDLE_PAUSE;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(spin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The cover radius is 70% of half the shorter side: a 400x600 view gives r=140.
        float r = Math.min(cx, cy) * 0.7f;
        if (cover != null) {
            canvas.save();
            canvas.rotate(coverRotation, cx, cy);
            dst.set(cx - r, cy - r, cx + r, cy + r);
            // The whole bitmap is scaled into the square dst, whatever its aspect ratio.
            canvas.drawBitmap(cover, new Rect(0, 0, cover.getWidth(), cover.getHeight()), dst, paint);
            canvas.restore();
        }
        // 唱针：以顶部中点为轴的一根粗线
        canvas.save();
        // Turns the needle around the top centre: 0 degrees while playing, 25 degrees
        // counterclockwise while paused.
        canvas.rotate(needleRotation, cx, 0);
        paint.setColor(Color.LTGRAY);
        // The stroke scales with the cover: r=140 gives a 14px needle.
        paint.setStrokeWidth(r / 10);
        // The needle ends at cy - 0.8r, which is 0.2r below the cover's top edge at cy - r.
        canvas.drawLine(cx, 0, cx, cy - r * 0.8f, paint);
        canvas.restore();
    }
}
