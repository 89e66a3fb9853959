/*
 * Process-wide singleton that lazily creates one Gson and hands it out on every call, and forwards
 * service requests to the NetModel singleton, so all callers share the same APIService.
 */
package cn.alrevan.smarthome.smartlibdemo.music.model.base;

import cn.alrevan.smarthome.smartlib.net.APIService;
import cn.alrevan.smarthome.smartlibdemo.music.model.net.NetModel;

import com.google.gson.Gson;

public class UtilModel implements BaseModel {
    private Gson gson;

    private UtilModel() {

    }

    public static UtilModel getInstance() {
        return SingleTonHolder.sInstance;
    }

    public Gson proviceGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public APIService provideService() {
        return NetModel.getInstance().provideService();
    }

    /**
     * The holder class is loaded only when getInstance first runs, and JVM class initialisation
     * creates the instance exactly once.
     */
    private static class SingleTonHolder {
        private static UtilModel sInstance = new UtilModel();
    }
}
