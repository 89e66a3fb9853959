/*
 * Handles notifications from the network layer's observer. On NO_OPERATE it shows a message asking
 * the user to log in again, stops the app's socket service and opens the login screen. Every other
 * type is ignored.
 */
package cn.alrevan.smarthome.smartlibdemo.music.model.net;

import android.content.Intent;

import cn.alrevan.smarthome.smartlib.net.observer.Observer;
import cn.alrevan.smarthome.smartlib.net.observer.Type;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.login.LoginActivity;
import cn.alrevan.smarthome.smartlibdemo.util.T;

public class ErrorObserver implements Observer {
    @Override
    public void notify(Type type) {
        switch (type) {
            case NO_OPERATE:
                T.show("登录失效，请重新登录");
                App.getInstance().stopSocketService();
                Intent intent = new Intent(App.getInstance(), LoginActivity.class);

                // The activity is started from the application context rather than from an
                // activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
