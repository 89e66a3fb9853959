/*
 * Wraps a HopeMusic for data binding, exposing its title, artist and image, plus a checked flag
 * that is kept separately.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;

import cn.alrevan.smarthome.smartlib.bean.music.HopeMusic;

/**
 * 条目歌曲viewmodel
 */

public class ItemSongViewModel extends BaseObservable {

    private HopeMusic hopeMusic;
    private Context mContext;
    /**
     * Kept apart from the wrapped song, so setHopeMusic leaves the checked state as it was. Only
     * setIsChecked changes it.
     */
    public ObservableBoolean isChecked;

    public ItemSongViewModel(HopeMusic hopeMusic, Context mContext) {
        isChecked = new ObservableBoolean();
        this.hopeMusic = hopeMusic;
        this.mContext = mContext;
    }

    public String getTitle() {
        return hopeMusic.getTitle();
    }

    public String getArtist() {
        return hopeMusic.getArtist();
    }

    public String getImg() {
        return hopeMusic.getImg();
    }

    /**
     * notifyChange makes the bound views read the title, artist and image again from the new song.
     */
    public void setHopeMusic(HopeMusic hopeMusic) {
        this.hopeMusic = hopeMusic;
        notifyChange();
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked.set(isChecked);
    }

}
