/*
 * Wraps a HopeArtist for data binding and exposes its name to the item layout. Replacing the
 * artist calls notifyChange so that bound views read getArtist again.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import cn.alrevan.smarthome.smartlib.bean.music.HopeArtist;

/**
 * 条目歌手viewmodel
 */

public class ItemArtistViewModel extends BaseObservable {

    private HopeArtist hopeArtist;
    private Context mContext;

    public ItemArtistViewModel(HopeArtist hopeArtist, Context mContext) {
        this.hopeArtist = hopeArtist;
        this.mContext = mContext;
    }

    public String getArtist() {
        return hopeArtist.getArtistName();
    }

    public void setHopeArtist(HopeArtist hopeArtist) {
        this.hopeArtist = hopeArtist;
        notifyChange();
    }
}
