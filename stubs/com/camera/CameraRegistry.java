/*
 * Stand-in for the cameras (and the camera SDK that reaches them): a plain in-memory registry of
 * cameras, each with its serial number, name, login credentials and how it can be reached (its own
 * Wi-Fi hotspot in range, an address on the local network).
 * Setting (Java system property) camera.devices: the cameras present at start, "sn:name:user:pwd:reach" comma
 * separated, where reach is "ap" (its hotspot is in range) or its LAN address; default two cameras,
 * "SN001:客厅:admin:123456:ap,SN002:门口:admin::127.0.0.1".
 */
package com.camera;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CameraRegistry {

    public static class Camera {
        public final String sn, name, user, pwd;
        public final boolean hotspot; // 自身热点在范围内
        public final String lanIp;    // 局域网地址, 不在局域网时为 null

        public Camera(String sn, String name, String user, String pwd, boolean hotspot, String lanIp) {
            this.sn = sn; this.name = name; this.user = user; this.pwd = pwd;
            this.hotspot = hotspot; this.lanIp = lanIp;
        }
    }

    private static final Map<String, Camera> sCameras = new LinkedHashMap<>();

    static {
        for (String entry : System.getProperty("camera.devices", "SN001:客厅:admin:123456:ap,SN002:门口:admin::127.0.0.1").split(",")) {
            String[] f = entry.trim().split(":", -1);
            if (f.length == 5) {
                add(new Camera(f[0], f[1], f[2], f[3], "ap".equals(f[4]), "ap".equals(f[4]) || f[4].isEmpty() ? null : f[4]));
            }
        }
    }

    /** 一台摄像机出现(同一序列号再次出现时替换) */
    public static void add(Camera camera) {
        sCameras.put(camera.sn, camera);
    }

    /** 按序列号登录: 用户名密码正确时返回该摄像机, 否则 null */
    public static Camera login(String sn, String user, String pwd) {
        Camera camera = sCameras.get(sn);
        return camera != null && camera.user.equals(user) && camera.pwd.equals(pwd) ? camera : null;
    }

    public static List<Camera> listAp() {
        List<Camera> list = new ArrayList<>();
        for (Camera camera : sCameras.values()) if (camera.hotspot) list.add(camera);
        return list;
    }

    public static List<Camera> listLan() {
        List<Camera> list = new ArrayList<>();
        for (Camera camera : sCameras.values()) if (camera.lanIp != null) list.add(camera);
        return list;
    }
}
