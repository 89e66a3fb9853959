/*
 * Declares a single callback for reporting a failed load with its message.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.base;

public interface BaseErrorView {

    public void loadFailed(String message);
}
