// Stand-in for the JD smart speaker itself (the device behind the com.garrafen.support.jdplay SDK):
// one in-memory speaker shared by every presenter; its answers are posted to the main thread.
package com.garrafen.support.jdplay.sdk;

import android.os.Handler;
import android.os.Looper;

import com.garrafen.support.jdplay.api.data.resource.EglSong;
import com.garrafen.support.jdplay.entity.AlarmEntity;
import com.garrafen.support.jdplay.entity.BinderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JdSpeaker {
    private static JdSpeaker sSpeaker;

    public static synchronized JdSpeaker get() {
        if (sSpeaker == null) sSpeaker = new JdSpeaker();
        return sSpeaker;
    }

    /** 恢复出厂状态 */
    public static synchronized void reset() {
        sSpeaker = new JdSpeaker();
    }

    public static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public boolean power = true;
    public final List<Map<String, String>> modes = new ArrayList<>();
    public String currentMode = "switchmode_wifi";
    public String btName = "JDPlay", btPwd = "0000";
    public String sn = "JD20170001", name = "JDPlay", nickName = "", os = "Linux", release = "1.0.0";
    public String latestRelease = "1.0.0", changeLog = "";
    public int online = 1;
    public int ledBrightness = 50;
    public boolean nightMode;
    public final Map<String, AlarmEntity> alarms = new LinkedHashMap<>();
    public final List<BinderInfo> binders = new ArrayList<>();
    /** "vendor:user" → pwd */
    public final Map<String, String> accounts = new HashMap<>();
    public final Set<String> registeredSns = new HashSet<>();
    public String loggedIn;
    public boolean shared;
    public final List<EglSong> library = new ArrayList<>();
    public List<EglSong> queue = new ArrayList<>();
    public int index = -1;
    /** 音箱能连上的路由器 ssid → pwd */
    public final Map<String, String> routers = new HashMap<>();

    private JdSpeaker() {
        mode("switchmode_wifi", "WiFi模式");
        mode("switchmode_bt", "蓝牙模式");
        mode("switchmode_linein", "LineIn模式");
        library.add(new EglSong("1", "晴天", "/sdcard/music/qingtian.mp3"));
        library.add(new EglSong("2", "稻香", "/sdcard/music/daoxiang.mp3"));
        library.add(new EglSong("3", "夜曲", "/sdcard/music/yequ.mp3"));
    }

    private void mode(String key, String value) {
        Map<String, String> m = new HashMap<>();
        m.put("key", key);
        m.put("value", value);
        modes.add(m);
    }

    public EglSong playing() {
        return index < 0 ? null : queue.get(index);
    }
}
