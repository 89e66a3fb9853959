// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

public class JdLedCtrlPresenter {
    private final JdLedCtrlContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdLedCtrlPresenter(Context context, JdLedCtrlContract.View view) {
        mView = view;
    }

    public void queryLedBrigth() {
        final int b = s.ledBrightness;
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onLedBrigth(b); }
        });
    }

    public void queryLedMode() {
        final boolean night = s.nightMode;
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onLedNigthMode(night); }
        });
    }

    public void setLedBrigth(int percent) {
        final boolean ok = percent >= 0 && percent <= 100;
        if (ok) s.ledBrightness = percent;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (ok) mView.onSetLedBrigthSuccess();
                else mView.onOperationFail(-1, "亮度须在0到100之间");
            }
        });
    }

    public void openLedNigthMode(boolean open) {
        s.nightMode = open;
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onSetLedNigthModeSuccess(); }
        });
    }
}
