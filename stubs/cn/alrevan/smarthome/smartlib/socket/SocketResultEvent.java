// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) EventBus event carrying one music device reply.
package cn.alrevan.smarthome.smartlib.socket;

import cn.alrevan.smarthome.smartlib.bean.net.response.CmdResponse;

public class SocketResultEvent {
    private final CmdResponse response;

    public SocketResultEvent(CmdResponse response) {
        this.response = response;
    }

    public CmdResponse getResponse() {
        return response;
    }
}
