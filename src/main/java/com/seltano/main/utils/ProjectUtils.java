/*
 * Stateless static helpers that wrap Android services, raw resources and the file system. Each
 * method stands alone on its arguments, so they can be called in any order. Methods that can fail
 * report it through their return value: null, an empty list or false.
 */
package com.seltano.main.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.seltano.main.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 工具方法：提示、权限、Wi-Fi 名称、省市数据、备份文件
 */
public class ProjectUtils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * 缺少该权限时返回 true
     */
    public static boolean lacksPermission(Context context, String permission) {
        // checkSelfPermission returns either granted or denied, so this is true exactly when the
        // permission is not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 当前连接的 Wi-Fi 名称，带引号，例如 "\"MyWifi\""
     */
    public static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Falls back to WifiManager.UNKNOWN_SSID when the service, the connection info or the SSID
        // is missing, so callers never get null.
        return info == null || info.getSSID() == null ? WifiManager.UNKNOWN_SSID : info.getSSID();
    }

    /**
     * 省市区数据（res/raw/hw_start_city.json）：{"citylist":[{"p":省,"c":[{"n":市,"a":[{"s":区}]}]}]}
     */
    public static JSONObject getCityJsonData(Context context) {
        InputStream in = context.getResources().openRawResource(R.raw.hw_start_city);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Buffers the whole resource in memory, 4096 bytes at a time, before parsing.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8. A read or parse error makes the method return null, so callers
            // must check for it.
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 目录中的备份文件名（按名称排序）；目录不存在时为空
     */
    public static List<String> getGatewayBackupFile(String dir) {
        List<String> files = new ArrayList<String>();
        // list() gives null when dir is missing or not a directory, which leaves the result empty.
        // The sort is plain string order, so names that are getNackupCurrentTime stamps sort
        // oldest first.
        String[] names = new File(dir).list();
        if (names != null) {
            Arrays.sort(names);
            files.addAll(Arrays.asList(names));
        }
        return files;
    }

    /**
     * 删除文件或目录中的内容；deleteSelf 为 true 时连目录本身一起删除
     */
    public static boolean deleteFilesInDir(String path, boolean deleteSelf) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // Depth first: each child and its contents go before the parent. The first failure stops
        // the walk and returns false, leaving the rest in place.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteFilesInDir(child.getPath(), true)) {
                    return false;
                }
            }
        }
        // With deleteSelf false a directory is emptied but kept, and a plain file is left
        // untouched with true returned.
        return !deleteSelf || file.delete();
    }

    /**
     * 备份名称用的当前时间，例如 20240102153045
     */
    public static String getNackupCurrentTime() {
        // Locale.US keeps the digits ASCII on any device locale. The fixed-width pattern makes the
        // strings sort in time order.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
