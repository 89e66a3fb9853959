/*
 * List-state view that receives the whole SongResponse when loading succeeds, rather than a list
 * extracted from it.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

import cn.alrevan.smarthome.smartlib.bean.net.response.music.SongResponse;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;

public interface ISongListView extends ListStateView {
    void loadSuccess(SongResponse response);

}
