/*
 * Controls one output channel's volume and on/off state. getState asks the device for status, and
 * setMusicVolume stores the reported MusicVolume. The volume buttons, the switch and the getters
 * all read that cached object. Commands take the device id and partition index from it; the
 * constructor's deviceId is used only by getState. Sending never updates the cache, so repeated
 * taps send the same target until a new MusicVolume is set.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import android.view.View;
import android.widget.Toast;

import cn.alrevan.smarthome.smartlib.bean.music.MusicVolume;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IVolumeSettingView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

public class VolumeSettingViewModel extends BaseViewModel<IVolumeSettingView> {

    private String token = App.getInstance().getToken();

    private String deviceId;

    /**
     * Null until setMusicVolume. The volume buttons check for null, but setChecked, isChecked and
     * volumn dereference it directly, so they need it set first.
     */
    private MusicVolume musicVolume;

    public VolumeSettingViewModel(String deviceId) {
        this.deviceId = deviceId;
    }

    public void getState() {
        App.getInstance().sendData(HopeSocketApi.queryDeviceVolumeStatus(deviceId, token));
    }

    /**
     * Returns a fixed label whatever the cached state is.
     */
    public String getPartitionIndex() {
        return "外界音源";
    }

    public void editName(View view) {

    }



    public void volumnDown(View view) {
        // With nothing cached, the tap is ignored silently. With the channel closed, only a toast
        // is shown. At 0 nothing is sent.
        if (musicVolume != null) {
            if (musicVolume.getIsOpen() == 1) {
                int volume = musicVolume.getVolumnValue();
                // Sends the cached value minus 10, not below 0; for example, 40 sends 30. The cached value is
                // not changed here.
                if (volume > 0) {
                    App.getInstance().sendData(HopeSocketApi.controlDevicePartitionsVolume(musicVolume.getDeviceId(), musicVolume.getPartitionIndex(), Math.max(0, volume - 10), token));
                    Toast.makeText(getView().getContext(), "音量减小", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getView().getContext(), "通道未打开", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void volumnUp(View view) {
        if (musicVolume != null) {
            if (musicVolume.getIsOpen() == 1) {
                int volume = musicVolume.getVolumnValue();
                // Sends the cached value plus 10, not above 100; for example, 90 sends 100.
                if (volume < 100) {
                    App.getInstance().sendData(HopeSocketApi.controlDevicePartitionsVolume(musicVolume.getDeviceId(), musicVolume.getPartitionIndex(), Math.min(100, volume + 10), token));
                    Toast.makeText(getView().getContext(), "音量增大", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getView().getContext(), "通道未打开", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setChecked(boolean isChecked) {
        // Sends 1 to open and 0 to close; isChecked keeps reporting the old state until a new
        // MusicVolume arrives.
        if (isChecked) {
            App.getInstance().sendData(HopeSocketApi.controlDevicePartitionsOpen(musicVolume.getDeviceId(), musicVolume.getPartitionIndex(), 1, token));
        } else {
            App.getInstance().sendData(HopeSocketApi.controlDevicePartitionsOpen(musicVolume.getDeviceId(), musicVolume.getPartitionIndex(), 0, token));
        }
    }

    public boolean isChecked() {
        // Only an isOpen of exactly 1 counts as open; any other value reads as closed.
        return musicVolume.getIsOpen() == 1 ? true : false;
    }

    public int volumn() {
        return musicVolume.getVolumnValue();
    }


    public void setMusicVolume(MusicVolume musicVolume) {
        this.musicVolume = musicVolume;
    }

    public MusicVolume getMusicVolume() {
        return musicVolume;
    }


}
