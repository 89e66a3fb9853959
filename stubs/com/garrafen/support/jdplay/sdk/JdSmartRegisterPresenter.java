// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

import java.util.Locale;
import java.util.Random;

public class JdSmartRegisterPresenter {
    private final JdSmartRegisterContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdSmartRegisterPresenter(Context context, JdSmartRegisterContract.View view) {
        mView = view;
    }

    /** 只有本机的 SN 能注册一次，得到新的用户名和密码 */
    public void register(String vendor, String sn) {
        final String err = !s.sn.equals(sn) ? "SN无效" : s.registeredSns.contains(sn) ? "SN已注册" : null;
        final String user = vendor + "_" + sn;
        final String pwd = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
        if (err == null) {
            s.registeredSns.add(sn);
            s.accounts.put(vendor + ":" + user, pwd);
        }
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (err == null) mView.onRegisterSuccess(user, pwd);
                else mView.onRegisterFail(-1, err);
            }
        });
    }
}
