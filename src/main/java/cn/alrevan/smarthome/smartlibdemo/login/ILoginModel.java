package cn.alrevan.smarthome.smartlibdemo.login;

/**
 * Persists login results: the user record and the quick-login password flag.
 */
public interface ILoginModel {
    /**
     * 保存用户信息
     * @param userName 用户账号（手机号）
     * @param pwd 用户密码
     * @param token token
     */
    void saveUserInfo(String userName,String pwd,String token);

    /**
     * 是否设置过快速登录密码
     *
     * @param isHaveSimplePwd 是否已设置
     */
    void saveHaveUserInfo(boolean isHaveSimplePwd);

}
