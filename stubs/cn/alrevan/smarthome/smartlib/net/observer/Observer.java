// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) listener of SDK-wide errors.
package cn.alrevan.smarthome.smartlib.net.observer;

public interface Observer {
    void notify(Type type);
}
