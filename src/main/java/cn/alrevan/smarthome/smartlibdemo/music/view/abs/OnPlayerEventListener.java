/*
 * Player event callbacks that take an ObservablePlayer on change and on initialisation, signal a
 * pause, and pass the new source type, effect, play mode, volume and publish status as ints.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

import cn.alrevan.smarthome.smartlib.bean.music.ObservablePlayer;

public interface OnPlayerEventListener {

    void onChange(ObservablePlayer player);

    void onPlayerPause();

    void onPlayerInit(ObservablePlayer rempPlayer);

    void onSourceTypeChange(int sourceType);

    void onEffectTypeChange(int effect);

    void onPlayModeChange(int playMode);

    /**
     * Has the same signature as IMusicView.onVolumeChange, so a class implementing both interfaces
     * supplies a single method for the two.
     */
    void onVolumeChange(int volume);

    void onPublish(int status);

}
