// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) player state a device reports (InitState / MusicPlay / MusicPlayEx data).
package cn.alrevan.smarthome.smartlib.bean.music;

import com.google.gson.annotations.SerializedName;

public class DevicePlayState {
    @SerializedName("Title") String title = "";
    @SerializedName("Artist") String artist = "";
    @SerializedName("Img") String img = "";
    @SerializedName("Index") String index = "";
    @SerializedName("Duration") int duration;
    @SerializedName("Progress") int progress;
    @SerializedName("Play") boolean play;
    @SerializedName("Mode") int mode;
    @SerializedName("SourceType") int source;
    @SerializedName("Effect") int effect;
    @SerializedName("MaxVol") int maxVol;
    @SerializedName("Volume") int currentVol;
    @SerializedName("Partition") boolean partition;
}
