/*
 * Wraps a HopeAlbum for data binding and exposes its name to the item layout. Replacing the album
 * calls notifyChange so that bound views read getAlbum again.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import cn.alrevan.smarthome.smartlib.bean.music.HopeAlbum;

/**
 * 条目专辑viewmodel
 */

public class ItemAlbumViewModel extends BaseObservable {

    private HopeAlbum hopeAlbum;
    private Context mContext;

    public ItemAlbumViewModel(HopeAlbum hopeAlbum, Context mContext) {
        this.hopeAlbum = hopeAlbum;
        this.mContext = mContext;
    }

    public String getAlbum() {
        return hopeAlbum.getAlbumName();
    }

    public void setHopeAlbum(HopeAlbum hopeAlbum) {
        this.hopeAlbum = hopeAlbum;
        notifyChange();
    }
}
