// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

public class JdSmartLoginPresenter {
    private final JdSmartLoginContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdSmartLoginPresenter(Context context, JdSmartLoginContract.View view) {
        mView = view;
    }

    public void getLoginInfo(String vendor) {
        final String info = s.loggedIn != null && s.loggedIn.startsWith(vendor + ":") ? "已登录 " + s.loggedIn : "未登录";
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onLoginInfo(info); }
        });
    }

    public void login(String vendor, String user, String pwd) {
        final boolean ok = pwd.equals(s.accounts.get(vendor + ":" + user));
        if (ok) s.loggedIn = vendor + ":" + user;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (ok) mView.onLoginSuccess();
                else mView.onLoginFail(-1, "用户名或密码错误");
            }
        });
    }

    public void logout(String vendor) {
        final boolean ok = s.loggedIn != null && s.loggedIn.startsWith(vendor + ":");
        if (ok) s.loggedIn = null;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (ok) mView.onLogoutSuccess();
                else mView.onLogoutFail(-1, "未登录");
            }
        });
    }
}
