/*
 * Combines BaseView with the player event callbacks and adds a setter for the volume value.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseView;

public interface IPlayerView extends BaseView ,OnPlayerEventListener {
    void setOnVolumeChange(int volume);
}
