/*
 * Stores login results in the user record held by AppConfig and records whether a quick-login
 * password exists.
 */
package cn.alrevan.smarthome.smartlibdemo.login;

import cn.alrevan.smarthome.smartlib.bean.user.User;
import cn.alrevan.smarthome.smartlibdemo.AppConfig;

public class LoginModel implements ILoginModel {

    @Override
    public void saveUserInfo(String userName, String pwd, String token) {
        User user = AppConfig.getInstance().getUserInfo();
        // When no user is stored, a new one gets fixed default profile values; an existing user
        // keeps its other fields.
        if (user == null) {
            user = new User();
            user.setId(userName);
            user.setPwd(pwd);
            user.setToken(token);
            user.setPortrait("");
            user.setAccount("");
            user.setGender("sex");
            user.setLocation("location");
            user.setName(userName);
            user.setRememberMe(true);
        }

        // Both name and id are set to the account name.
        user.setName(userName);
        user.setId(userName);
        user.setPwd(pwd);
        user.setToken(token);

        AppConfig.getInstance().saveUserInfo(user);
    }

    @Override
    public void saveHaveUserInfo(boolean isHaveSimplePwd) {
        AppConfig.getInstance().setHaveSimplePwd(isHaveSimplePwd);
    }
}
