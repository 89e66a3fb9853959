// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

public class JdSmartSharePresenter {
    private final JdSmartShareContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdSmartSharePresenter(Context context, JdSmartShareContract.View view) {
        mView = view;
    }

    /** 该厂商下有注册或登录的账号才能分享 */
    public void notifyShareResult(String vendor, String result) {
        boolean has = s.loggedIn != null && s.loggedIn.startsWith(vendor + ":");
        for (String key : s.accounts.keySet()) has |= key.startsWith(vendor + ":");
        final boolean ok = has;
        if (ok) s.shared = true;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (ok) mView.onNotifyShareSuccess();
                else mView.onNotifyShareFail(-1, "没有注册或登录的账号");
            }
        });
    }
}
