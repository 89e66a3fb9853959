/*
 * Stores the logged-in user as Gson JSON, and a quick-password flag, in a private preferences file
 * named "smartlib_config". Writes use apply, so a change is visible in memory at once and reaches
 * disk asynchronously.
 */
package cn.alrevan.smarthome.smartlibdemo;

import android.content.Context;
import android.content.SharedPreferences;

import cn.alrevan.smarthome.smartlib.bean.user.User;

import com.google.gson.Gson;

/**
 * 音乐模块的本地配置: 登录用户信息和是否设置过快速登录密码, 存在 SharedPreferences 里.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private final Gson gson = new Gson();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // Looked up on every call instead of cached, so it always goes through the context that
        // App.getInstance currently wraps.
        return App.getInstance().getSharedPreferences("smartlib_config", Context.MODE_PRIVATE);
    }

    /**
     * @return 保存过的用户, 第一次保存前为 null
     */
    public User getUserInfo() {
        String json = preferences().getString("user", null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveUserInfo(User user) {
        preferences().edit().putString("user", gson.toJson(user)).apply();
    }

    public void setHaveSimplePwd(boolean haveSimplePwd) {
        preferences().edit().putBoolean("have_simple_pwd", haveSimplePwd).apply();
    }
}
