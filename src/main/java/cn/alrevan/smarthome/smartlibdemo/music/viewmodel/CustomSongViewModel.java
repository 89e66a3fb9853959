/*
 * Sends a query for the songs under one tag of a device over the app's socket. The reply is not
 * handled here. setSearchData must run first, or the query goes out with the empty default device
 * id and tag.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

public class CustomSongViewModel extends BaseViewModel<ListStateView>{

    private String deviceId = "";
    private String tag = "";
    /**
     * The token is read once, when the object is built. A token that changes later is not picked
     * up.
     */
    private String token = App.getInstance().getToken();

    public void getCustomSongList() {
        // 获取自定义歌单列表
        App.getInstance().sendData(HopeSocketApi.QuerySongsinlist(deviceId, tag, token));
    }

    public void setSearchData(String deviceId, String tag) {
        this.deviceId = deviceId;
        this.tag = tag;
    }
}
