/*
 * Controls playback of one device through socket commands (init, play or pause, previous, next)
 * and receives player events through OnPlayerEventListener. Those events update the
 * ObservablePlayer that the UI binds to. onPlayerInit replaces that player object. The other
 * callbacks change it in place, and only some of them call notifyChange. getPlayerState is the
 * call that asks the device for its state, which is then expected back through onPlayerInit.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import android.view.View;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.music.ObservablePlayer;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicView;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.OnPlayerEventListener;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

public class MusicViewModel extends BaseViewModel<IMusicView> implements OnPlayerEventListener{

    /**
     * These codes match the mode values used by MusicPagerViewModel.
     */
    public static final int MUSIC_PLAY_MODE_RANDOM_PLAY = 1;// 随机
    public static final int MUSIC_PLAY_MODE_ALL_PLAY = 2;   // 全部循环
    public static final int MUSIC_PLAY_MODE_SINGLE_PLAY = 3;    // 单曲循环

    private HopeDevice hopeDevice;
    private String token = App.getInstance().getToken();

    /**
     * Replaced in onPlayerInit, so getMusicPlayer returns whichever instance is current at the
     * time of the call.
     */
    private ObservablePlayer musicPlayer;

    private int currentMode;

    public MusicViewModel(HopeDevice hopeDevice) {
        this.hopeDevice = hopeDevice;
        musicPlayer = new ObservablePlayer();
    }

    public void getPlayerState() {
        App.getInstance().sendData(HopeSocketApi.initPlayerState(hopeDevice.getId(), token));
    }

    public void onClickMusicPlay(View view) {
        // Toggles based on the last known state: a playing player is sent pause, otherwise play.
        if (musicPlayer.isPlay()) {
            App.getInstance().sendData(HopeSocketApi.musicPause(hopeDevice.getId(), App.getInstance().getToken()));
        } else {
            App.getInstance().sendData(HopeSocketApi.musicPlay(hopeDevice.getId(), App.getInstance().getToken()));
        }
    }

    public void onClickMusicPrev(View view) {
        App.getInstance().sendData(HopeSocketApi.musicPrev(hopeDevice.getId(), App.getInstance().getToken()));

    }

    public void onClickMusicNext(View view) {
        App.getInstance().sendData(HopeSocketApi.musicNext(hopeDevice.getId(), App.getInstance().getToken()));

    }

    @Override
    public void onPlayerInit(ObservablePlayer player) {
        musicPlayer = player;
        // The source is stored as a string and parsed here. A non-numeric source throws. Parsing
        // it also passes the source on to the view through onSourceTypeChange.
        onSourceTypeChange(Integer.parseInt(player.getSource()));
        if (player.isPlay()) {
            // Progress is pushed to the view only when the player is playing.
            getView().onPublish(player.getProgress());
        }
    }

    @Override
    public void onChange(ObservablePlayer music) {
        //本地播放状态改变
        musicPlayer.dataChange(music);
        // Progress is pushed to the view after merging, and then bound views are notified.
        getView().onPublish(music.getProgress());
        musicPlayer.notifyChange();
    }

    @Override
    public void onPlayerPause() {
        //播放状态改变
        musicPlayer.setPlay(false);
        musicPlayer.notifyChange();
    }

    @Override
    public void onPublish(int progress) {
        musicPlayer.setProgress(progress);
        musicPlayer.notifyChange();
    }

    /**
     * The new value is stored as a string. Unlike the pause and progress callbacks, this one calls
     * no notifyChange.
     */
    @Override
    public void onVolumeChange(int mode) {
        //音量改变
        musicPlayer.setCurrentVol(String.valueOf(mode));
    }

    @Override
    public void onPlayModeChange(int mode) {
        //播放模式改变
        musicPlayer.setMode(String.valueOf(mode));

    }

    @Override
    public void onSourceTypeChange(int sourceType) {
        //切换播放源
        musicPlayer.setSource(String.valueOf(sourceType));
        getView().setPlayerSource(sourceType);
    }

    @Override
    public void onEffectTypeChange(int effectType) {
        //切换音效
        musicPlayer.setEffect(String.valueOf(effectType));
    }

    public ObservablePlayer getMusicPlayer() {
        return musicPlayer;
    }
}
