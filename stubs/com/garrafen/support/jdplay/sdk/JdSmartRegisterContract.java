// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

public interface JdSmartRegisterContract {
    interface View {
        void onRegisterSuccess(String username, String pwd);

        void onRegisterFail(int errCode, String msg);
    }
}
