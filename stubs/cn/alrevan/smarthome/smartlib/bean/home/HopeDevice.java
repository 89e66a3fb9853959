// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) device record of the user's device list.
package cn.alrevan.smarthome.smartlib.bean.home;

import java.io.Serializable;

public class HopeDevice implements Serializable {
    private String id;
    private String name;
    private boolean online;
    private boolean owner;      // 当前用户是否是设备主人
    private String ownerName;   // 设备主人账号
    private int shareCount;     // 分享给了几个用户
    private boolean playState;  // 设备是否正在播放

    public HopeDevice(String id, String name, boolean online, boolean owner, String ownerName, int shareCount, boolean playState) {
        this.id = id;
        this.name = name;
        this.online = online;
        this.owner = owner;
        this.ownerName = ownerName;
        this.shareCount = shareCount;
        this.playState = playState;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getShareCount() {
        return shareCount;
    }

    public boolean isPlayState() {
        return playState;
    }
}
