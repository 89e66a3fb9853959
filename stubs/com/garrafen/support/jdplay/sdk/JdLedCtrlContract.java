// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

public interface JdLedCtrlContract {
    interface View {
        void onLedBrigth(int percent);

        void onLedNigthMode(boolean open);

        void onSetLedBrigthSuccess();

        void onSetLedNigthModeSuccess();

        void onOperationFail(int errCode, String erroMsg);
    }
}
