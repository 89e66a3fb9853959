// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) body of a song / artist / album search sent to the music cloud.
package cn.alrevan.smarthome.smartlib.bean.net.request;

public class SearchRequest {
    public String deviceId;
    public int page;        // 从 1 开始
    public int size;        // 每页条数
    public String songName;
    public String artist;
    public String album;
    public boolean isQuery; // true: 按关键字模糊搜索; false: 歌手/专辑精确匹配
}
