// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

public interface JdSmartShareContract {
    interface View {
        void onNotifyShareSuccess();

        void onNotifyShareFail(int errCode, String msg);

        void onQuitShareSuccess();

        void onQuitShareFail(int errCode, String msg);
    }
}
