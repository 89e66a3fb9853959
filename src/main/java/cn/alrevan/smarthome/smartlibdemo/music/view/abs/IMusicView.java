package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

/**
 * onPublish and onVolumeChange match OnPlayerEventListener's signatures, so one method can serve
 * both.
 */
public interface IMusicView {

    /**
     * 设置播放器的来源
     *
     * @param source SourceType
     */
    void setPlayerSource(int source);

    /**
     * 设置播放器的播放状态
     *
     * @param status PlayStatus
     */
    void onPublish(int status);

    /**
     * 音量改变
     *
     * @param volume ，音量数值
     */
    void onVolumeChange(int volume);
}
