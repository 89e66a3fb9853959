/*
 * Screen contract that adds a load-completed signal to the shared error-view callbacks.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.base.abs;

import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseErrorView;

public interface ListStateView extends BaseErrorView {

    void LoadCompleted();

}
