/*
 * Single-method callback interface whose changeMusic takes no arguments and returns nothing.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

public interface IChangeMusic {
    void changeMusic();
}
