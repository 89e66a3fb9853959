// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) artist row.
package cn.alrevan.smarthome.smartlib.bean.music;

import cn.alrevan.smarthome.smartlib.bean.base.Entity;

public class HopeArtist extends Entity {
    private String artistName;

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
}
