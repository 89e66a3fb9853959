// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) reply of a music device to a socket command.
package cn.alrevan.smarthome.smartlib.bean.net.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class CmdResponse {
    @SerializedName("Cmd")
    private String cmd;
    @SerializedName("Result")
    private String result;
    @SerializedName("Data")
    private JsonObject data;

    public String getCmd() {
        return cmd;
    }

    public String getResult() {
        return result;
    }

    public JsonObject getData() {
        return data;
    }
}
