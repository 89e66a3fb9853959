// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.List;

public interface JdPlayControlContract {
    interface JdSearchCallBack {
        void onSuccess(List<EglSong> eglSongs);

        void onFail(String msg);
    }
}
