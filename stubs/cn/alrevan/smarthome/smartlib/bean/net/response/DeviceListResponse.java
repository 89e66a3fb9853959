// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) answer of the music cloud with the user's devices.
package cn.alrevan.smarthome.smartlib.bean.net.response;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;

import java.util.List;

public class DeviceListResponse extends BaseResponse {
    private List<HopeDevice> data;

    public List<HopeDevice> getData() {
        return data;
    }
}
