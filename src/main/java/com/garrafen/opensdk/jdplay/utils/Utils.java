/*
 * One shared timestamp for all callers, and every call updates it: taps at 0, 400 and 800 ms
 * return false, true, true.
 */
package com.garrafen.opensdk.jdplay.utils;

public class Utils {
    private static long lastClickTime;

    /**
     * 500 毫秒内的第二次点击算作连点
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }
}
