/*
 * Single-method interface that is given a key string for a music search.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

public interface ISearchMusic {
    void searchMusic(String key);
}
