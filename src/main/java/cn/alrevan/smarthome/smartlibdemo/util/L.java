/*
 * Logs verbose and info messages under one tag; String.valueOf turns a null message into "null".
 */
package cn.alrevan.smarthome.smartlibdemo.util;

import android.util.Log;

/**
 * 日志工具，统一使用一个标签
 */
public class L {
    private static final String TAG = "smartlibdemo";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
