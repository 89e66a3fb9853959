/*
 * Single-method interface that is given a key string for an artist search.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

public interface ISearchArtist {
    void searchArtist(String key);
}
