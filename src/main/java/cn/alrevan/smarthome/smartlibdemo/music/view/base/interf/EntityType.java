/*
 * Contract for a screen that takes the list adapter built for its content.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.base.interf;

import cn.alrevan.smarthome.smartlibdemo.music.view.base.ListBaseAdapter;

public interface EntityType {

    /**
     * 设置UI的ListAdapter
     *
     * @param lvAdapter
     */
    void setListAdapter(ListBaseAdapter lvAdapter);

}
