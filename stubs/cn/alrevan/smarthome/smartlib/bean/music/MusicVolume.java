// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) zone (partition) state of a device (socket reply data).
package cn.alrevan.smarthome.smartlib.bean.music;

import cn.alrevan.smarthome.smartlib.bean.base.Entity;

import com.google.gson.annotations.SerializedName;

public class MusicVolume extends Entity {
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("PartitionIndex")
    private int partitionIndex;     // 0 = 整机
    @SerializedName("PartitionCount")
    private int partitionCount;
    @SerializedName("IsOpen")
    private int isOpen;             // 1 开 0 关
    @SerializedName("VolumnValue")
    private int volumnValue;

    public String getDeviceId() {
        return deviceId;
    }

    public int getPartitionIndex() {
        return partitionIndex;
    }

    public int getPartitionCount() {
        return partitionCount;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getVolumnValue() {
        return volumnValue;
    }

    public void setVolumnValue(int volumnValue) {
        this.volumnValue = volumnValue;
    }
}
