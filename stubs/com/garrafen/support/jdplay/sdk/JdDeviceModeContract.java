// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import java.util.List;
import java.util.Map;

public interface JdDeviceModeContract {
    interface View {
        void onDeviceModeDatasSuccess(List<Map<String, String>> deviceModeDatas, String selectModeCode);

        void onSwitchModeSuccess();

        void onOperationFail(int errCode, String erroMsg);
    }
}
