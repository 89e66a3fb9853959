/*
 * Joins the first candidate word of each segment of a dictation result into one string. On
 * malformed JSON it returns whatever was joined before the error.
 */
package com.seltano.main.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析语音听写结果：{"ws":[{"cw":[{"w":"词"}]}, ...]} 中每段取第一个候选词连接起来
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only index 0 of cw is used, e.g. ws [{cw:[{w:A},{w:B}]},{cw:[{w:C}]}] gives AC.
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
