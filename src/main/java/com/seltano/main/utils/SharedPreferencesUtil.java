/*
 * Stores a string map under one key of a private preferences file as JSON object text, and
 * rebuilds a new HashMap from that text on read.
 */
package com.seltano.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 把 Map<String,String> 以 JSON 文本保存在 SharedPreferences 中
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "hw_share_data";

    public static void putHashMapData(Context context, String key, Map<String, String> datas) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously and replaces any earlier map under this key as a whole.
        sp.edit().putString(key, new JSONObject(datas).toString()).commit();
    }

    public static Map<String, String> getHashMapData(Context context, String key) {
        Map<String, String> datas = new HashMap<String, String>();
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
        // A missing key reads as the empty default and gives an empty map. Text that fails to
        // parse also ends with an empty map after the catch.
        if ("".equals(json)) {
            return datas;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                datas.put(k, object.getString(k));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return datas;
    }
}
