// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

public class JdOnOffPresenter {
    private final JdOnOffContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdOnOffPresenter(Context context, JdOnOffContract.View view) {
        mView = view;
    }

    public void queryDeviceStatus() {
        final boolean on = s.power;
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onDeviceStatus(on); }
        });
    }

    public void powerOnOrOff(final boolean on) {
        final boolean ok = s.power != on;
        if (ok) s.power = on;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (ok) mView.onSwitchOnOrOffSuccess();
                else mView.onOperationFail(-2, on ? "设备已开机" : "设备已关机");
            }
        });
    }
}
