// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

public interface JdBlueToothContract {
    interface View {
        void onGetBluetoothNameSuccess(String btName);

        void onGetBluetoothPwdSuccess(String pwd);

        void onSetNameSuccess();

        void onSetPwdSuccess();

        void onOperationFail(int erroCode, String errMsg);
    }
}
