// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): no recogniser here; the "recognised" text is
// typed into the dialog or set by the setting (Java system property) "iflytek.text".
package com.iflytek.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecognizerResult {
    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    /** The dictation result format: {"sn":1,"ls":true,"ws":[{"cw":[{"w":"text"}]}]}. */
    public static RecognizerResult of(String text) {
        try {
            JSONObject w = new JSONObject().put("w", text);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(w));
            return new RecognizerResult(new JSONObject().put("sn", 1).put("ls", true)
                    .put("ws", new JSONArray().put(ws)).toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getResultString() {
        return mResult;
    }
}
