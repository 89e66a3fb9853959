// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) answer of the music cloud to a sign-in.
package cn.alrevan.smarthome.smartlib.bean.net.response;

public class LoginResponse extends BaseResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
