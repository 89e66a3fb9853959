/*
 * Callback contract a main screen implements to receive device lists, load errors and scan
 * results.
 */
package cn.alrevan.smarthome.smartlibdemo.index.abs;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;

import java.util.List;

public interface IMainView {

    void loadSuccess(List<HopeDevice> deviceList);

    void loadFailed(String errMsg);

    void scanSuccess(String device);
}
