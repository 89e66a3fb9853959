// Stand-in for the whole-house music devices the SDK's socket commands go to: plain in-process devices, each with its
// song order (the catalogue's), the current track, play / pause, progress advancing with the clock while playing,
// play mode (1 random, 2 loop all, 3 single), sound source, sound effect, volume, zones (partition 0 = whole device)
// and named play lists. handle() takes one command (HopeSocketApi's JSON) and returns the replies, each carrying
// DeviceId; a command whose token the music cloud no longer accepts is refused with Result "NoOperate".
package cn.alrevan.smarthome.smartlib.server;

import android.os.SystemClock;

import cn.alrevan.smarthome.smartlib.bean.music.HopeMusic;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MusicDevice {
    public static final String NO_OPERATE = "NoOperate";
    private static final Map<String, MusicDevice> devices = new HashMap<>();
    private static final Random random = new Random();
    private static final Gson gson = new Gson();

    private final String id;
    final boolean online;
    private final List<HopeMusic> songs;
    private final Map<String, List<Integer>> lists = new LinkedHashMap<>();
    private final int[] zoneOpen;
    private final int[] zoneVolume;
    private int index;
    private boolean playing;
    private int progress;       // 秒, 截至 since
    private long since;
    private int mode = 2;
    private int source = 1;
    private int effect;
    private int volume = 30;

    private MusicDevice(String id, boolean online, int zones, List<HopeMusic> songs) {
        this.id = id;
        this.online = online;
        this.songs = songs;
        zoneOpen = new int[zones + 1];
        zoneVolume = new int[zones + 1];
        for (int i = 0; i <= zones; i++) {
            zoneOpen[i] = 1;
            zoneVolume[i] = 50;
        }
    }

    static void add(String id, boolean online, int zones, List<HopeMusic> songs) {
        devices.put(id, new MusicDevice(id, online, zones, songs));
    }

    static MusicDevice get(String id) {
        return devices.get(id);
    }

    /** 歌曲时长(秒) */
    private int duration(int i) {
        return 150 + i * 7;
    }

    /** 把走过的时间记到进度上, 一首放完按播放模式接下一首 */
    private void settle() {
        long now = SystemClock.uptimeMillis();
        if (playing) {
            progress += (int) ((now - since) / 1000);
            since = now - (now - since) % 1000;
            while (progress >= duration(index)) {
                progress -= duration(index);
                index = step(1);
            }
        } else {
            since = now;
        }
    }

    /** 下一首/上一首: 随机换一首别的, 全部循环前后移一首, 单曲循环(手动切歌时)仍是本首 */
    private int step(int direction) {
        int n = songs.size();
        if (mode == 1 && n > 1) {
            int next = random.nextInt(n - 1);
            return next >= index ? next + 1 : next;
        }
        if (mode == 3) {
            return index;
        }
        return ((index + direction) % n + n) % n;
    }

    synchronized boolean isPlaying() {
        return playing;
    }

    private void play(int i) {
        index = i;
        progress = 0;
        playing = true;
        since = SystemClock.uptimeMillis();
    }

    private JsonObject state() {
        HopeMusic m = songs.get(index);
        JsonObject d = new JsonObject();
        d.addProperty("Title", m.getTitle());
        d.addProperty("Artist", m.getArtist());
        d.addProperty("Img", m.getImg());
        d.addProperty("Index", m.getPosition());
        d.addProperty("Duration", duration(index));
        d.addProperty("Progress", progress);
        d.addProperty("Play", playing);
        d.addProperty("Mode", mode);
        d.addProperty("SourceType", source);
        d.addProperty("Effect", effect);
        d.addProperty("MaxVol", 100);
        d.addProperty("Volume", volume);
        d.addProperty("Partition", zoneOpen.length > 1);
        return d;
    }

    private JsonObject zone(int i) {
        JsonObject d = new JsonObject();
        d.addProperty("PartitionIndex", i);
        d.addProperty("PartitionCount", zoneOpen.length - 1);
        d.addProperty("IsOpen", zoneOpen[i]);
        d.addProperty("VolumnValue", zoneVolume[i]);
        return d;
    }

    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(max, v));
    }

    private static String reply(String cmd, String result, String deviceId, JsonObject data) {
        data.addProperty("DeviceId", deviceId);
        JsonObject o = new JsonObject();
        o.addProperty("Cmd", cmd);
        o.addProperty("Result", result);
        o.add("Data", data);
        return o.toString();
    }

    /** 处理一条命令, 返回设备的回复(离线设备不回复) */
    public static List<String> handle(String command) {
        JsonObject o = new JsonParser().parse(command).getAsJsonObject();
        String cmd = o.get("Cmd").getAsString();
        JsonObject in = o.getAsJsonObject("Data");
        String deviceId = in.get("DeviceId").getAsString();
        List<String> out = new ArrayList<>();
        JsonElement token = o.get("Token");
        if (token == null || token.isJsonNull() || !CatalogueServer.tokenValid(token.getAsString())) {
            out.add(reply(cmd, NO_OPERATE, deviceId, new JsonObject()));
            return out;
        }
        MusicDevice device = devices.get(deviceId);
        if (device == null) {
            out.add(reply(cmd, "Fail", deviceId, new JsonObject()));
        } else if (device.online) {
            synchronized (device) {
                device.settle();
                device.command(cmd, in, out);
            }
        }
        return out;
    }

    private void command(String cmd, JsonObject in, List<String> out) {
        JsonObject d = new JsonObject();
        switch (cmd) {
            case "InitState":
                d = state();
                break;
            case "MusicPlay":
                playing = true;
                d = state();
                break;
            case "MusicPause":
                playing = false;
                break;
            case "MusicPrev":
            case "MusicNext":
                play(step(cmd.equals("MusicNext") ? 1 : -1));
                cmd = "MusicPlay";
                d = state();
                break;
            case "MusicPlayEx":
                play(clamp(Integer.parseInt(in.get("Position").getAsString()), songs.size() - 1));
                d = state();
                break;
            case "MusicLoopMode":
                mode = in.get("Mode").getAsInt();
                d.addProperty("Mode", mode);
                break;
            case "MusicChangedSource":
                source = in.get("SourceType").getAsInt();
                d.addProperty("SourceType", source);
                break;
            case "MusicEffect":
                effect = in.get("Effect").getAsInt();
                d.addProperty("Effect", effect);
                break;
            case "MusicProgress":
                progress = clamp(in.get("Progress").getAsInt(), duration(index));
                d.addProperty("Progress", progress);
                break;
            case "MusicVolumeSet":
                volume = clamp(in.get("Volume").getAsInt(), 100);
                d.addProperty("Volume", volume);
                break;
            case "QueryMusiclists":
                d.add("MusicList", gson.toJsonTree(new ArrayList<>(lists.keySet())));
                break;
            case "QuerySongsinlist": {
                String name = in.get("ListName").getAsString();
                List<HopeMusic> list = new ArrayList<>();
                for (int i : lists.containsKey(name) ? lists.get(name) : Collections.<Integer>emptyList()) {
                    list.add(songs.get(i));
                }
                d.addProperty("ListName", name);
                d.addProperty("total", list.size());
                d.add("list", gson.toJsonTree(list));
                break;
            }
            case "CreateMusicList":
                if (!lists.containsKey(in.get("ListName").getAsString())) {
                    lists.put(in.get("ListName").getAsString(), new ArrayList<>());
                }
                d.addProperty("ListName", in.get("ListName").getAsString());
                break;
            case "AddMusic": {
                // Songs 是设备歌曲顺序里的位置
                List<Integer> list = lists.get(in.get("ListName").getAsString());
                if (list == null) {
                    out.add(reply(cmd, "Fail", id, d));
                    return;
                }
                for (JsonElement e : in.getAsJsonArray("Songs")) {
                    int i = e.getAsInt();
                    if (i >= 0 && i < songs.size() && !list.contains(i)) {
                        list.add(i);
                    }
                }
                d.addProperty("ListName", in.get("ListName").getAsString());
                break;
            }
            case "DeleteMusicList":
                lists.remove(in.get("ListName").getAsString());
                d.addProperty("ListName", in.get("ListName").getAsString());
                break;
            case "QueryPartitionDeviceStatus":
                for (int i = 0; i < zoneOpen.length; i++) {
                    out.add(reply("PartitionDeviceIsOpenAndVolumnControl", "Success", id, zone(i)));
                }
                return;
            case "PartitionDeviceOpenControl":
            case "PartitionDeviceVolumnControl": {
                int i = in.get("PartitionIndex").getAsInt();
                if (i < 0 || i >= zoneOpen.length) {
                    out.add(reply(cmd, "Fail", id, d));
                    return;
                }
                if (cmd.equals("PartitionDeviceOpenControl")) {
                    zoneOpen[i] = in.get("IsOpen").getAsInt() == 1 ? 1 : 0;
                } else {
                    zoneVolume[i] = clamp(in.get("VolumnValue").getAsInt(), 100);
                }
                d = zone(i);
                break;
            }
            default:
                out.add(reply(cmd, "Fail", id, d));
                return;
        }
        out.add(reply(cmd, "Success", id, d));
    }
}
