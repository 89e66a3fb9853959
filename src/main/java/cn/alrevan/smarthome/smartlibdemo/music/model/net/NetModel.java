/*
 * Process-wide singleton that lazily builds one Retrofit client and, from it, one APIService.
 * provideService calls provideRetrofit itself, so either method can be called first and both share
 * the same client.
 */
package cn.alrevan.smarthome.smartlibdemo.music.model.net;

import cn.alrevan.smarthome.smartlib.net.APIService;
import cn.alrevan.smarthome.smartlib.net.RetrofitFactory;
import cn.alrevan.smarthome.smartlibdemo.music.model.base.BaseModel;

import retrofit2.Retrofit;

public class NetModel implements BaseModel {

    private Retrofit retrofit;
    private APIService service;

    private NetModel() {

    }

    public static NetModel getInstance() {
        return SingleTonHolder.instance;
    }

    public Retrofit provideRetrofit() {
        if (retrofit == null) {
            // The base URL is taken from the system property smartlib.baseUrl, with a built-in
            // default when the property is unset. It is read only when the client is first built,
            // so later changes to the property have no effect.
            retrofit = RetrofitFactory.getInstance().createRetrofit(System.getProperty("smartlib.baseUrl", "http://203.0.113.8:8088/"));
        }
        return retrofit;
    }

    public APIService provideService() {
        if (service == null) {
            service = provideRetrofit().create(APIService.class);
        }
        return service;
    }

    private static class SingleTonHolder {
        private static NetModel instance = new NetModel();
    }
}
