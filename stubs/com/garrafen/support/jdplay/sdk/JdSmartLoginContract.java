// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

public interface JdSmartLoginContract {
    interface View {
        void onLoginInfo(String info);

        void onGetLoginInfoFail(int errCode, String msg);

        void onLoginSuccess();

        void onLoginFail(int errCode, String msg);

        void onLogoutSuccess();

        void onLogoutFail(int errCode, String msg);
    }
}
