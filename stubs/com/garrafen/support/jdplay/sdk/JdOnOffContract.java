// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

public interface JdOnOffContract {
    interface View {
        void onDeviceStatus(boolean on);

        void onSwitchOnOrOffSuccess();

        void onOperationFail(int errCode, String errMsg);
    }
}
