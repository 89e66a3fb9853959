/*
 * List-state view that receives the list of HopeAlbum items loaded for a given key once loading
 * succeeds.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

import cn.alrevan.smarthome.smartlib.bean.music.HopeAlbum;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;

import java.util.List;

public interface IAlbumListView extends ListStateView {
    void loadSuccess(String key, List<HopeAlbum> list);
}
