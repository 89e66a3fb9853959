/*
 * Shows a short toast through the application instance, so no activity context is needed.
 */
package cn.alrevan.smarthome.smartlibdemo.util;

import android.widget.Toast;

import cn.alrevan.smarthome.smartlibdemo.App;

/**
 * Toast 工具，用应用上下文显示，可在没有界面时调用
 */
public class T {
    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
