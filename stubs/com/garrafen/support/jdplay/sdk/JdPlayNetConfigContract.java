// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

public interface JdPlayNetConfigContract {
    interface View {
        void onSoundWaveStart(int sendTime);

        void onSoundWaveEnd();

        void onNetConfigSuccess(String access_token);

        void onNetConfigFail(int errCode, String msg);
    }
}
