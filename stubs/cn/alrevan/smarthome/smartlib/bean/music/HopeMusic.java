// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) song record (catalogue row / play list row).
package cn.alrevan.smarthome.smartlib.bean.music;

import cn.alrevan.smarthome.smartlib.bean.base.Entity;

public class HopeMusic extends Entity {
    private String position;    // 歌曲在设备歌曲顺序里的位置
    private String title;
    private String artist;
    private String album;
    private String img;

    public HopeMusic(String position, String title, String artist, String album, String img) {
        this.position = position;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.img = img;
    }

    public String getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getImg() {
        return img;
    }
}
