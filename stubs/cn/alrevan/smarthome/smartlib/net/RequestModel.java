// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) builder of the search bodies APIService takes.
package cn.alrevan.smarthome.smartlib.net;

import cn.alrevan.smarthome.smartlib.bean.net.request.SearchRequest;

public class RequestModel {

    private SearchRequest request(String deviceId, int page, int size, boolean isQuery) {
        SearchRequest r = new SearchRequest();
        r.deviceId = deviceId;
        r.page = page;
        r.size = size;
        r.isQuery = isQuery;
        return r;
    }

    public SearchRequest generateSearchSong(String deviceId, int page, int size, String songName, String artist, String album, boolean isQuery) {
        SearchRequest r = request(deviceId, page, size, isQuery);
        r.songName = songName;
        r.artist = artist;
        r.album = album;
        return r;
    }

    public SearchRequest generateSearchArtist(String deviceId, int page, int size, String artist, boolean isQuery) {
        SearchRequest r = request(deviceId, page, size, isQuery);
        r.artist = artist;
        return r;
    }

    public SearchRequest generateSearchAlbum(String deviceId, int page, int size, String album, boolean isQuery) {
        SearchRequest r = request(deviceId, page, size, isQuery);
        r.album = album;
        return r;
    }
}
