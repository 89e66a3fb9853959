// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) common part of the music cloud's HTTP answers.
package cn.alrevan.smarthome.smartlib.bean.net.response;

public class BaseResponse {
    public static final String SUCCESS = "Success";

    private String result;  // "Success" 或 "Fail"
    private String msg;     // 失败原因

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
