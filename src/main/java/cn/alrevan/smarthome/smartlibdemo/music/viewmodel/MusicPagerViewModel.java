/*
 * Backs the music pager screen. It holds an observable play mode and partition flag for binding,
 * and sends tab and play-mode commands for one device over the app's socket. Outgoing commands
 * leave local state as it is. Callers update playMode and isPration through their setters when
 * replies arrive.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicViewPager;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

public class MusicPagerViewModel extends BaseViewModel<IMusicViewPager>{

    public static final int MUSIC_PLAY_MODE_RANDOM_PLAY = 1;// 随机
    public static final int MUSIC_PLAY_MODE_ALL_PLAY = 2;   // 全部循环
    public static final int MUSIC_PLAY_MODE_SINGLE_PLAY = 3;    // 单曲循环

    /**
     * Starts at MUSIC_PLAY_MODE_RANDOM_PLAY in the constructor.
     */
    private ObservableInt playMode = new ObservableInt();
    private ObservableBoolean isPration = new ObservableBoolean();

    private HopeDevice hopeDevice;
    private String token = App.getInstance().getToken();

    public MusicPagerViewModel(HopeDevice hopeDevice) {
        this.hopeDevice = hopeDevice;
        playMode.set(MUSIC_PLAY_MODE_RANDOM_PLAY);
        isPration.set(false);
    }

    public void setPlayMode(int mode) {
        playMode.set(mode);
    }

    public void setIsPration(boolean isTrue) {
        isPration.set(isTrue);
    }

    public ObservableBoolean getIsPration() {
        return isPration;
    }

    public void getTab() {
        App.getInstance().sendData(HopeSocketApi.queryMusicTab(hopeDevice.getId(), token));
    }

    public ObservableInt getPlayMode() {
        return playMode;
    }

    /**
     * Requests the next mode in the cycle 1→2→3→1. For example, 3 % 3 + 1 = 1 and 1 % 3 + 1 = 2.
     * playMode itself changes only when setPlayMode is called.
     */
    public void changeModeClick(View view) {
        App.getInstance().sendData(
                HopeSocketApi.musicChangeMode(hopeDevice.getId(), playMode.get() % 3 + 1, token));
    }

    public void volumeSetClick(View view) {
        // The volume screen is left to the view.
        getView().changeVolume();
    }

    public void deleteTab(String tabName) {
        App.getInstance().sendData(HopeSocketApi.deleteTab(hopeDevice.getId(), tabName, token));
    }
}
