// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) Retrofit builder (Gson bodies, RxJava 1 calls).
package cn.alrevan.smarthome.smartlib.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    private static final RetrofitFactory INSTANCE = new RetrofitFactory();

    public static RetrofitFactory getInstance() {
        return INSTANCE;
    }

    public Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
