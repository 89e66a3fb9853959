// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) songs of a device play list (QuerySongsinlist reply data).
package cn.alrevan.smarthome.smartlib.bean.music;

import java.util.List;

public class HopeMusicList {
    private int total;
    private List<HopeMusic> list;

    public int getTotal() {
        return total;
    }

    public List<HopeMusic> getList() {
        return list;
    }
}
