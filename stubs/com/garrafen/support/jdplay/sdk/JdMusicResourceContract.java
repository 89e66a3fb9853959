// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import java.util.List;

public interface JdMusicResourceContract {
    interface View {
        void setMusicResource(List<?> resource, boolean isFirstPage, boolean isLastPage);

        void onOperationFail(int code, String message);
    }
}
