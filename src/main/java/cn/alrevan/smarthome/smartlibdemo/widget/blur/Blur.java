/*
 * Blurs a bitmap with a separable box blur. doBlur reads all pixels, boxBlur averages each channel
 * along rows into a temporary array, then along columns back into the first array, and the result
 * is written into the bitmap.
 */
package cn.alrevan.smarthome.smartlibdemo.widget.blur;

import android.graphics.Bitmap;

/**
 * 图片模糊：横向与纵向各做一次半径为 radius 的均值模糊
 */
public class Blur {

    /**
     * @param canReuseInBitmap true 时直接在 sentBitmap 上模糊，否则先复制一份
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        // A radius below 1 returns null without changing any pixels.
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pix, tmp, w, h, radius, 1, w);
        // The second pass swaps roles: len is the height and lines the width, step w moves down a
        // column, and lineStep 1 moves to the next column.
        boxBlur(tmp, pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向做均值模糊：lines 条线，每条 len 个像素，step 为线内相邻像素的间隔，lineStep 为相邻线的间隔
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n is smaller there: with r=2 the first
                // pixel averages indices 0 to 2, n=3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps alpha positive, so an alpha of 0xFF adds 255 and
                    // not -1.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
