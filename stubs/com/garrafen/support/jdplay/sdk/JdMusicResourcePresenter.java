// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.ArrayList;
import java.util.List;

public class JdMusicResourcePresenter {
    private final JdMusicResourceContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdMusicResourcePresenter(Context context, JdMusicResourceContract.View view) {
        mView = view;
    }

    /** 音箱本地歌曲，一页返回 */
    public void loadLocalSongs() {
        final List<EglSong> songs = new ArrayList<>(s.library);
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.setMusicResource(songs, true, true); }
        });
    }

    /** 把歌曲列表投到音箱，从 index 开始播放 */
    public void play(List<EglSong> songs, int index) {
        final boolean ok = songs != null && index >= 0 && index < songs.size();
        if (ok) {
            s.queue = new ArrayList<>(songs);
            s.index = index;
        }
        if (!ok) JdSpeaker.answer(new Runnable() {
            public void run() { mView.onOperationFail(-1, "无法播放"); }
        });
    }
}
