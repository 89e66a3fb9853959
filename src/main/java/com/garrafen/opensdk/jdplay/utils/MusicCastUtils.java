/*
 * Gson-based converters. Lrts JSON is parsed into LrtsEntityInfo, and its items are mapped to
 * EglSong by id, name and url. Migu JSON arrays are mapped to EglSong from songId, songName and
 * listenUrl.
 */
package com.garrafen.opensdk.jdplay.utils;

import com.garrafen.opensdk.jdplay.entity.LrtsEntityInfo;
import com.garrafen.support.jdplay.api.data.resource.EglSong;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 把网页 JS 传来的歌曲 JSON 转成投到音箱的 EglSong 列表。
 */
public class MusicCastUtils {

    public static LrtsEntityInfo parseLrstEntityInfo(String json) {
        return new Gson().fromJson(json, LrtsEntityInfo.class);
    }

    public static List<EglSong> parseLrtsInfos2EglSongs(LrtsEntityInfo info) {
        List<EglSong> songs = new ArrayList<>();
        // Iterates getList() directly, so a null info or JSON without a list throws
        // NullPointerException here.
        for (LrtsEntityInfo.Item item : info.getList()) {
            songs.add(new EglSong(item.id, item.name, item.url));
        }
        return songs;
    }

    /**
     * 咪咕歌单：[{"songId":..,"songName":..,"listenUrl":..}]
     */
    public static List<EglSong> parseMiguJson2EglSongs(String json) {
        List<EglSong> songs = new ArrayList<>();
        // Expects a top-level JSON array; fields missing from an element reach EglSong as null.
        for (MiguSong s : new Gson().fromJson(json, MiguSong[].class)) {
            songs.add(new EglSong(s.songId, s.songName, s.listenUrl));
        }
        return songs;
    }

    private static class MiguSong {
        String songId;
        String songName;
        String listenUrl;
    }
}
