/*
 * Binds one partition of a device's audio output: its label, whether it is open, and its volume.
 * Every user action sends a socket command and leaves the local MusicVolume as it is. The screen
 * changes only when a new MusicVolume arrives through setMusicVolume, which calls notifyChange.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import cn.alrevan.smarthome.smartlib.bean.music.MusicVolume;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlibdemo.App;

public class ItemVolumeViewModel extends BaseObservable {

    private MusicVolume musicVolume;
    /**
     * The token is captured in the constructor and reused for every command.
     */
    private String token;
    private Context mContext;
    private FragmentManager fragmentManager;

    public ItemVolumeViewModel(MusicVolume musicVolume, Context context, FragmentManager fm) {
        this.musicVolume = musicVolume;
        token = App.getInstance().getToken();
        mContext = context;
        fragmentManager = fm;
    }

    public void setMusicVolume(MusicVolume musicVolume) {
        this.musicVolume = musicVolume;
        notifyChange();
    }

    public String getPartitionIndex() {
        return "区间" + musicVolume.getPartitionIndex();
    }

    /**
     * Only an isOpen value of 1 counts as open. Any other value shows the partition as closed.
     */
    public boolean isChecked() {
        return musicVolume.getIsOpen() == 1;
    }

    /**
     * Asks the device to open (1) or close (0) the partition. isChecked keeps returning the old
     * state until an updated MusicVolume is set.
     */
    public void setChecked(boolean checked) {
        App.getInstance().sendData(
                HopeSocketApi.controlDevicePartitionsOpen(
                        musicVolume.getDeviceId(), musicVolume.getPartitionIndex(), checked ? 1 : 0, token));
    }

    public int volumn() {
        return musicVolume.getVolumnValue();
    }

    /**
     * Lowers the volume by 10 and stops at 0. For example, 35 becomes 25 and 5 becomes 0. At 0
     * nothing is sent and no toast is shown. A partition that is not open only shows a toast.
     */
    public void volumnDown(View view) {
        if (musicVolume.getIsOpen() == 1) {
            int volume = musicVolume.getVolumnValue();
            if (volume > 0) {
                volume = Math.max(0, volume - 10);
                App.getInstance().sendData(
                        HopeSocketApi.controlDevicePartitionsVolume(musicVolume.getDeviceId(),
                                musicVolume.getPartitionIndex(), volume, token));
                Toast.makeText(mContext, "音量减小", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "通道未打开", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Raises the volume by 10 and stops at 100. For example, 35 becomes 45 and 95 becomes 100. At
     * 100 nothing is sent. A partition that is not open only shows a toast.
     */
    public void volumnUp(View view) {
        if (musicVolume.getIsOpen() == 1) {
            int volume = musicVolume.getVolumnValue();
            if (volume < 100) {
                volume = Math.min(100, volume + 10);
                App.getInstance().sendData(
                        HopeSocketApi.controlDevicePartitionsVolume(musicVolume.getDeviceId(),
                                musicVolume.getPartitionIndex(), volume, token));
                Toast.makeText(mContext, "音量增大", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "通道未打开", Toast.LENGTH_SHORT).show();
        }
    }

}
