// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JdDeviceModePresenter {
    private final JdDeviceModeContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdDeviceModePresenter(Context context, JdDeviceModeContract.View view) {
        mView = view;
    }

    public void getDeviceModeDatas() {
        final List<Map<String, String>> modes = new ArrayList<>(s.modes);
        final String current = s.currentMode;
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onDeviceModeDatasSuccess(modes, current); }
        });
    }

    public void switchMode(String code) {
        String err = s.power ? "未知模式" : "设备已关机";
        for (Map<String, String> m : s.modes) {
            if (s.power && m.get("key").equals(code)) {
                s.currentMode = code;
                err = null;
            }
        }
        final String msg = err;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (msg == null) mView.onSwitchModeSuccess();
                else mView.onOperationFail(-1, msg);
            }
        });
    }
}
