/*
 * List-state view that receives the list of HopeArtist items loaded for a given key once loading
 * succeeds.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

import cn.alrevan.smarthome.smartlib.bean.music.HopeArtist;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;

import java.util.List;

public interface IArtiseListView extends ListStateView {
    void loadSuccess(String key, List<HopeArtist> list);
}
