/*
 * Contract for a login screen, letting its caller show and hide a progress dialog and then report
 * either a LoginResponse or an error string.
 */
package cn.alrevan.smarthome.smartlibdemo.login.abs;

import cn.alrevan.smarthome.smartlib.bean.net.response.LoginResponse;

/**
 * <pre>
 *     desc   : 登录页面View层接口
 *     className   : ILoginView
 * </pre>
 */
public interface ILoginView {

    void showProgressDialog();

    void dismissProgressDialog();

    void loginSuccess(LoginResponse response);

    void loginFailed(String error);
}
