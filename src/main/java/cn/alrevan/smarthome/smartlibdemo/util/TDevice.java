/*
 * Converts dp to pixels by system density: 10dp at density 2.0 gives 20px.
 */
package cn.alrevan.smarthome.smartlibdemo.util;

import android.content.res.Resources;

/**
 * 设备尺寸工具
 */
public class TDevice {
    public static float dpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
