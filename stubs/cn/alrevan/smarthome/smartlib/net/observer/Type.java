// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) kinds of SDK-wide errors.
package cn.alrevan.smarthome.smartlib.net.observer;

public enum Type {
    NO_OPERATE  // token 已失效, 不能再操作设备
}
