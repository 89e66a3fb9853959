/*
 * Single-method callback interface whose changeVolume takes no arguments and returns nothing.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

public interface IMusicViewPager {
    void changeVolume();
}
