/*
 * Holds the playback state for one device and turns user actions into socket commands. Device
 * reports arrive through the on… methods, which write into the shared ObservablePlayer. Only some
 * of them call notifyChange. The click and setter methods read that player or the device id and
 * send a command through App.getInstance().sendData. They never change local state, so the screen
 * changes only when a report comes back. initPlay replaces the player object, so a view that took
 * getMusicPlayer before that call keeps a reference to the old instance.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import android.databinding.ObservableInt;
import android.view.View;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.music.ObservablePlayer;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IPlayerView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

public class PlayViewModel extends BaseViewModel<IPlayerView> {

    private HopeDevice hopeDevice;
    public ObservableInt mode = new ObservableInt();

    /**
     * Read once at construction; some commands use this cached token while others call getToken()
     * on each send.
     */
    private String token;
    /**
     * A fresh instance so the on… methods have a target even before initPlay is called.
     */
    private ObservablePlayer musicPlayer = new ObservablePlayer();

    public PlayViewModel(HopeDevice hopeDevice) {
        this.hopeDevice = hopeDevice;

        token = App.getInstance().getToken();
        mode.set(0);


    }

    /**
     * Swaps the reference; later updates are written into the caller's object.
     */
    public void initPlay(ObservablePlayer observablePlayer) {
        musicPlayer = observablePlayer;
    }

    public void onPlayerPause() {
        musicPlayer.setPlay(false);
        musicPlayer.notifyChange();
    }


    /**
     * Merges the incoming fields into the held player, then notifies once for all of them.
     */
    public void onChange(ObservablePlayer observablePlayer) {
        musicPlayer.dataChange(observablePlayer);
        musicPlayer.notifyChange();
    }

    /**
     * Stored as a String and, unlike onPublish, this method itself calls no notifyChange; the same
     * holds for mode, source and effect below.
     */
    public void onVolumeChange(int volume) {

        musicPlayer.setCurrentVol(String.valueOf(volume));
    }

    public void onPublish(int musicTime) {
        musicPlayer.setProgress(musicTime);
        musicPlayer.notifyChange();
    }

    public void onPlayModeChange(int mode) {
        musicPlayer.setMode(String.valueOf(mode));
    }

    public void onSourceTypeChange(int sourceType) {
        musicPlayer.setSource(String.valueOf(sourceType));
    }

    public void onEffectTypeChange(int effectType) {
        musicPlayer.setEffect(String.valueOf(effectType));
    }



    /**
     * 切换音效
     */
    public void setEffectType(int position) {
        App.getInstance().sendData(HopeSocketApi.musicChangedEffect(hopeDevice.getId(), position, App.getInstance().getToken()));
    }



    /**
     * Maps the list position to the device's source code: 0 to 1, 1 to 3, 2 to 2. Any other
     * position keeps 0 and sends 0.
     */
    public void setSourceType(int position) {
        int sourceType = 0;
        switch (position) {
            case 0:
                sourceType = 1;
                break;

            case 1:
                sourceType = 3;
                break;

            case 2:
                sourceType = 2;
                break;
        }

        App.getInstance().sendData(HopeSocketApi.musicChangeSource(hopeDevice.getId(), sourceType, token));

    }

    /**
     * 播放与暂停
     */
    public void onClickMusicPlay(View view) {
        // Decides from the local play flag, so a stale flag sends the opposite command.
        if(musicPlayer.isPlay())
            App.getInstance().sendData(HopeSocketApi.musicPause(hopeDevice.getId(), App.getInstance().getToken()));
        else
            App.getInstance().sendData(HopeSocketApi.musicPlay(hopeDevice.getId(), App.getInstance().getToken()));
    }

    /**
     * 上一首
     */
    public void onClickMusicPrev(View view) {
        App.getInstance().sendData(HopeSocketApi.musicPrev(hopeDevice.getId(), App.getInstance().getToken()));
    }

    /**
     * 下一首
     */
    public void onClickMusicNext(View view) {
        App.getInstance().sendData(HopeSocketApi.musicNext(hopeDevice.getId(), App.getInstance().getToken()));
    }

    public void onClickMode(View view) {
        // Cycles the mode 1, 2, 3, 1: "3" gives 3 % 3 + 1 = 1 and "2" gives 3. A null or
        // non-numeric mode makes parseInt throw NumberFormatException.
        App.getInstance().sendData(HopeSocketApi.musicChangeMode(hopeDevice.getId(), (Integer.parseInt(musicPlayer.getMode()) % 3) + 1, token));
    }

    /**
     * The progress value is sent unchanged as the seek position.
     */
    public void progressChange(int progress) {
        App.getInstance().sendData(HopeSocketApi.seekMusicPosition(hopeDevice.getId(), progress, token));
    }


    public void volumeChange(int volume) {
        App.getInstance().sendData(HopeSocketApi.MusicVolumeSet(hopeDevice.getId(), volume, token));
    }

    public ObservablePlayer getMusicPlayer() {
        return musicPlayer;
    }
}
