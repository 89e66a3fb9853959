/*
 * Keeps one ContextWrapper over the process's current Application, reads the saved login token
 * through AppConfig, and owns one socket client that every caller shares. getInstance rebuilds the
 * wrapper whenever the current Application differs from the wrapped one. sendData connects lazily
 * before sending, and stopSocketService closes the shared client.
 */
package cn.alrevan.smarthome.smartlibdemo;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ContextWrapper;

import cn.alrevan.smarthome.smartlib.bean.user.User;
import cn.alrevan.smarthome.smartlib.net.observer.ErrorObservable;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketClient;
import cn.alrevan.smarthome.smartlibdemo.music.model.net.ErrorObserver;

/**
 * 音乐模块的全局上下文: 包着宿主应用(com.seltano.main.App)的 Application Context, 保存登录后的 token,
 * 管理与音乐设备的 socket 连接.
 */
public class App extends ContextWrapper {

    static {
        // token 失效(NO_OPERATE)时回到登录页
        ErrorObservable.getInstance().register(new ErrorObserver());
    }

    private static App instance;
    /**
     * Static, so the connection outlives a rebuilt wrapper and every App instance uses the same
     * client.
     */
    private static final HopeSocketClient socket = new HopeSocketClient();

    private App(Application application) {
        super(application);
    }

    /**
     * Synchronized so that two threads cannot each build a wrapper and overwrite one another's
     * instance.
     */
    public static synchronized App getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.getBaseContext() != application) {
            instance = new App(application);
        }
        return instance;
    }

    public String getToken() {
        User user = AppConfig.getInstance().getUserInfo();
        // Returns an empty string, not null, when no user has been saved, so callers can build
        // commands without a null check.
        return user == null ? "" : user.getToken();
    }

    /**
     * 发送 HopeSocketApi 生成的命令, 没有连接时先连接; 设备的回复以 SocketResultEvent 在主线程发到 EventBus
     */
    public void sendData(String data) {
        if (!socket.isConnected()) {
            socket.connect();
        }
        socket.send(data);
    }

    public void stopSocketService() {
        socket.close();
    }
}
