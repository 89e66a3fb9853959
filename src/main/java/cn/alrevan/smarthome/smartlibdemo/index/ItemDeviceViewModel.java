/*
 * Wraps one HopeDevice for a data-bound list row. It turns the device's fields into display
 * strings and its buttons into socket commands, sent through App.sendData with the current token.
 * Every getter reads the device live, so the row shows whatever the device object holds when
 * binding runs. A click on the row opens MusicActivity with the device passed as an extra.
 */
package cn.alrevan.smarthome.smartlibdemo.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.MusicActivity;
import cn.alrevan.smarthome.smartlibdemo.util.T;

/**
 * 设备列表的一行：名称、在线状态、主人或分享数；在线时可上一首 / 播放暂停 / 下一首，点击行进入音乐界面
 */
public class ItemDeviceViewModel {
    private final HopeDevice hopeDevice;
    private final Context mContext;

    public ItemDeviceViewModel(HopeDevice hopeDevice, Context context) {
        this.hopeDevice = hopeDevice;
        this.mContext = context;
    }

    public boolean isPlayState() {
        return hopeDevice.isPlayState();
    }

    public String getName() {
        return hopeDevice.getName();
    }

    public boolean getIsOnline() {
        return hopeDevice.isOnline();
    }

    public boolean getIsOwner() {
        return hopeDevice.isOwner();
    }

    public String getShareCount() {
        // Example: a share count of 3 gives "已分享给 3 人".
        return "已分享给 " + hopeDevice.getShareCount() + " 人";
    }

    public String getOwner() {
        return "主人：" + hopeDevice.getOwnerName();
    }

    public void onClickMusicPrev(View view) {
        App.getInstance().sendData(HopeSocketApi.musicPrev(hopeDevice.getId(), App.getInstance().getToken()));
    }

    public void onClickMusicPlay(View view) {
        // The command is chosen from the play state the device object already holds; nothing new
        // is queried. If it is playing, pause is sent; otherwise play is sent. This method does
        // not change that state itself.
        if (hopeDevice.isPlayState()) {
            App.getInstance().sendData(HopeSocketApi.musicPause(hopeDevice.getId(), App.getInstance().getToken()));
        } else {
            App.getInstance().sendData(HopeSocketApi.musicPlay(hopeDevice.getId(), App.getInstance().getToken()));
        }
    }

    public void onClickMusicNext(View view) {
        App.getInstance().sendData(HopeSocketApi.musicNext(hopeDevice.getId(), App.getInstance().getToken()));
    }

    /**
     * 离线设备的状态按钮：设备不在线，不能操作
     */
    public void onClickMusicOff(View view) {
        T.show("设备离线");
    }

    public void itemClick(View view) {
        Intent intent = new Intent(mContext, MusicActivity.class);
        // This compiles only because HopeDevice is Serializable or Parcelable. The receiving
        // activity must read it back under the key "device".
        intent.putExtra("device", hopeDevice);
        // mContext is the activity that MainActivity passes in, so no new-task flag is needed to
        // start another activity.
        mContext.startActivity(intent);
    }
}
