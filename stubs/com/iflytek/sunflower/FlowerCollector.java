// Stand-in for the iFlytek analytics collector (com.iflytek.sunflower): counts the events in memory.
package com.iflytek.sunflower;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FlowerCollector {
    private static final Map<String, Integer> EVENTS = new HashMap<String, Integer>();

    public static void onEvent(Context context, String eventId) {
        Integer n = EVENTS.get(eventId);
        EVENTS.put(eventId, n == null ? 1 : n + 1);
    }
}
