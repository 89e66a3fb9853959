// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;

public class JdDeviceDetailsPresenter {
    private final JdDeviceDetailsContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdDeviceDetailsPresenter(Context context, JdDeviceDetailsContract.View view) {
        mView = view;
    }

    public void getJdDeviceInfo() {
        final JdDeviceInfo info = new JdDeviceInfo(s.name, s.nickName, s.online, s.os, s.release);
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onGetJdDeviceInfoSuccess(info); }
        });
    }

    public void setDeviceName(final String name) {
        final boolean ok = name != null && !name.trim().isEmpty();
        if (ok) s.nickName = name;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (ok) mView.onSetDeviceNameSuccess();
                else mView.onOperationFail(-1, "名称不能为空");
            }
        });
    }
}
