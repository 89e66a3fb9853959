// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) builders of the music device's socket commands (JSON text).
package cn.alrevan.smarthome.smartlib.socket;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class HopeSocketApi {

    private static JsonObject data(String deviceId) {
        JsonObject data = new JsonObject();
        data.addProperty("DeviceId", deviceId);
        return data;
    }

    private static String cmd(String cmd, String token, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("Cmd", cmd);
        o.addProperty("Token", token);
        o.add("Data", data);
        return o.toString();
    }

    private static String cmd(String cmd, String deviceId, String token) {
        return cmd(cmd, token, data(deviceId));
    }

    private static String cmd(String cmd, String deviceId, String token, String key, Number value) {
        JsonObject d = data(deviceId);
        d.addProperty(key, value);
        return cmd(cmd, token, d);
    }

    private static String cmd(String cmd, String deviceId, String token, String key, String value) {
        JsonObject d = data(deviceId);
        d.addProperty(key, value);
        return cmd(cmd, token, d);
    }

    public static String initPlayerState(String deviceId, String token) {
        return cmd("InitState", deviceId, token);
    }

    public static String musicPlay(String deviceId, String token) {
        return cmd("MusicPlay", deviceId, token);
    }

    public static String musicPause(String deviceId, String token) {
        return cmd("MusicPause", deviceId, token);
    }

    public static String musicPrev(String deviceId, String token) {
        return cmd("MusicPrev", deviceId, token);
    }

    public static String musicNext(String deviceId, String token) {
        return cmd("MusicNext", deviceId, token);
    }

    public static String musicPlayEx(String deviceId, String position, String token) {
        return cmd("MusicPlayEx", deviceId, token, "Position", position);
    }

    public static String musicChangeMode(String deviceId, int mode, String token) {
        return cmd("MusicLoopMode", deviceId, token, "Mode", mode);
    }

    public static String musicChangeSource(String deviceId, int source, String token) {
        return cmd("MusicChangedSource", deviceId, token, "SourceType", source);
    }

    public static String musicChangedEffect(String deviceId, int effect, String token) {
        return cmd("MusicEffect", deviceId, token, "Effect", effect);
    }

    public static String seekMusicPosition(String deviceId, int progress, String token) {
        return cmd("MusicProgress", deviceId, token, "Progress", progress);
    }

    public static String MusicVolumeSet(String deviceId, int volume, String token) {
        return cmd("MusicVolumeSet", deviceId, token, "Volume", volume);
    }

    public static String queryMusicTab(String deviceId, String token) {
        return cmd("QueryMusiclists", deviceId, token);
    }

    public static String QuerySongsinlist(String deviceId, String listName, String token) {
        return cmd("QuerySongsinlist", deviceId, token, "ListName", listName);
    }

    public static String CreateMusicList(String deviceId, String listName, String token) {
        return cmd("CreateMusicList", deviceId, token, "ListName", listName);
    }

    /**
     * @param songs 选中歌曲在设备歌曲顺序里的位置
     */
    public static String AddMusic(String deviceId, String listName, ArrayList songs, String token) {
        JsonObject d = data(deviceId);
        d.addProperty("ListName", listName);
        d.add("Songs", new Gson().toJsonTree(songs));
        return cmd("AddMusic", token, d);
    }

    public static String deleteTab(String deviceId, String listName, String token) {
        return cmd("DeleteMusicList", deviceId, token, "ListName", listName);
    }

    public static String queryDeviceVolumeStatus(String deviceId, String token) {
        return cmd("QueryPartitionDeviceStatus", deviceId, token);
    }

    public static String controlDevicePartitionsOpen(String deviceId, int partition, int open, String token) {
        JsonObject d = data(deviceId);
        d.addProperty("PartitionIndex", partition);
        d.addProperty("IsOpen", open);
        return cmd("PartitionDeviceOpenControl", token, d);
    }

    public static String controlDevicePartitionsVolume(String deviceId, int partition, int volume, String token) {
        JsonObject d = data(deviceId);
        d.addProperty("PartitionIndex", partition);
        d.addProperty("VolumnValue", volume);
        return cmd("PartitionDeviceVolumnControl", token, d);
    }
}
