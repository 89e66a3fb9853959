// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

public class JdPlayNetConfigPresenter {
    private final JdPlayNetConfigContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdPlayNetConfigPresenter(Context context, JdPlayNetConfigContract.View view) {
        mView = view;
    }

    /** 声波发出后，音箱用收到的 ssid/密码去连它能看到的路由器 */
    public void sendNetConfig(final String ssid, String pwd) {
        String known = s.routers.get(ssid);
        final String err = known == null ? "找不到网络 " + ssid : !known.equals(pwd) ? "WiFi密码错误" : null;
        if (err == null) s.online = 1;
        final String token = Integer.toHexString((ssid + "/" + s.sn).hashCode());
        JdSpeaker.answer(new Runnable() {
            public void run() {
                mView.onSoundWaveStart(3);
                mView.onSoundWaveEnd();
                if (err == null) mView.onNetConfigSuccess(token);
                else mView.onNetConfigFail(-1, err);
            }
        });
    }
}
