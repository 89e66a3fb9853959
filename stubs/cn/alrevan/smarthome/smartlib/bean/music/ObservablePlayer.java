// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) bindable player state of one device.
package cn.alrevan.smarthome.smartlib.bean.music;

import android.databinding.BaseObservable;

import java.io.Serializable;
import java.util.Locale;

public class ObservablePlayer extends BaseObservable implements Serializable {
    private String title = "";
    private String artist = "";
    private String img = "";
    private String index = "";
    private int duration;
    private int progress;
    private boolean play;
    private String mode = "1";
    private String source = "1";
    private String effect = "0";
    private String maxVol = "100";
    private String currentVol = "0";
    private boolean partitionDevice;

    public ObservablePlayer() {
    }

    public ObservablePlayer(DevicePlayState state) {
        title = state.title;
        artist = state.artist;
        img = state.img;
        index = state.index;
        duration = state.duration;
        progress = state.progress;
        play = state.play;
        mode = String.valueOf(state.mode);
        source = String.valueOf(state.source);
        effect = String.valueOf(state.effect);
        maxVol = String.valueOf(state.maxVol);
        currentVol = String.valueOf(state.currentVol);
        partitionDevice = state.partition;
    }

    /**
     * 原地拷贝另一个播放器的状态，绑定到本对象的视图保持有效
     */
    public void dataChange(ObservablePlayer o) {
        title = o.title;
        artist = o.artist;
        img = o.img;
        index = o.index;
        duration = o.duration;
        progress = o.progress;
        play = o.play;
        mode = o.mode;
        source = o.source;
        effect = o.effect;
        maxVol = o.maxVol;
        currentVol = o.currentVol;
        partitionDevice = o.partitionDevice;
    }

    private static String time(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public String getCurrentTime() {
        return time(progress);
    }

    public String getMaxTime() {
        return time(duration);
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getImg() {
        return img;
    }

    public String getIndex() {
        return index;
    }

    public int getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getMaxVol() {
        return maxVol;
    }

    public String getCurrentVol() {
        return currentVol;
    }

    public void setCurrentVol(String currentVol) {
        this.currentVol = currentVol;
    }

    public boolean isPartitionDevice() {
        return partitionDevice;
    }
}
