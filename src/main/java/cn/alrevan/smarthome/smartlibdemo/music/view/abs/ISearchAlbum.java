/*
 * Single-method interface that is given a key string for an album search.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

public interface ISearchAlbum {
    void searchAlbum(String key);
}
