// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) album row.
package cn.alrevan.smarthome.smartlib.bean.music;

import cn.alrevan.smarthome.smartlib.bean.base.Entity;

public class HopeAlbum extends Entity {
    private String albumName;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
