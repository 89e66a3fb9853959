// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.app.Application;

import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.ArrayList;
import java.util.List;

public class JdPlayControlPresenter {
    private static JdPlayControlPresenter sInstance;

    public static synchronized JdPlayControlPresenter getInstance(Application app) {
        if (sInstance == null) sInstance = new JdPlayControlPresenter();
        return sInstance;
    }

    /** 歌名包含关键字（不分大小写）的歌曲 */
    public void searchMusic(String keyword, final JdPlayControlContract.JdSearchCallBack cb) {
        final List<EglSong> found = new ArrayList<>();
        for (EglSong song : JdSpeaker.get().library) {
            if (song.getName().toLowerCase().contains(keyword.toLowerCase())) found.add(song);
        }
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (found.isEmpty()) cb.onFail("没有找到歌曲");
                else cb.onSuccess(found);
            }
        });
    }

    public String getCurrentDeviceMode() {
        return JdSpeaker.get().currentMode;
    }
}
