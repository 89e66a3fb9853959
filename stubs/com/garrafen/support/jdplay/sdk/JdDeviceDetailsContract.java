// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;

public interface JdDeviceDetailsContract {
    interface View {
        void onGetJdDeviceInfoSuccess(JdDeviceInfo jdDeviceInfo);

        void onSetDeviceNameSuccess();

        void onOperationFail(int errCode, String errMsg);
    }
}
