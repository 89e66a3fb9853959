// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) socket connection to the music devices: commands go to the
// in-process device stand-in (server.MusicDevice); its replies come back on the main thread as SocketResultEvent on
// EventBus, and a reply refusing an expired token makes the SDK notify its observers with Type.NO_OPERATE.
package cn.alrevan.smarthome.smartlib.socket;

import android.os.Handler;
import android.os.Looper;

import cn.alrevan.smarthome.smartlib.bean.net.response.CmdResponse;
import cn.alrevan.smarthome.smartlib.net.observer.ErrorObservable;
import cn.alrevan.smarthome.smartlib.net.observer.Type;
import cn.alrevan.smarthome.smartlib.server.MusicDevice;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class HopeSocketClient {
    private final Gson gson = new Gson();
    private boolean connected;
    private int connection;     // 每次断开加一, 旧连接的回复不再送达

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    /** 断开后还没送达的回复都丢掉 */
    public void close() {
        connected = false;
        connection++;
    }

    public void send(String command) {
        if (!connected) {
            return;
        }
        int current = connection;
        Handler main = new Handler(Looper.getMainLooper());
        for (String reply : MusicDevice.handle(command)) {
            main.post(() -> {
                if (current == connection) {
                    receive(reply);
                }
            });
        }
    }

    private void receive(String reply) {
        CmdResponse response = gson.fromJson(reply, CmdResponse.class);
        if (MusicDevice.NO_OPERATE.equals(response.getResult())) {
            ErrorObservable.getInstance().notifyObservers(Type.NO_OPERATE);
        } else {
            EventBus.getDefault().post(new SocketResultEvent(response));
        }
    }
}
