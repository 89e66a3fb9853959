/*
 * Extends IMusicView with back navigation by source type and name, a search flag with its getter
 * and setter, a title setter, a music position query, seek-bar stopping and search clearing.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

public interface IMusicListener extends IMusicView {
    void backClick(int sourceType, String sourceName, boolean replaceThis);

    boolean isSearch();

    void setSearch(boolean search);

    void setTitle(String title);

    String getMusicPosition();

    void stopSeekBar();

    void searchClean();
}
