// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) answer of the music cloud to a song search (one page).
package cn.alrevan.smarthome.smartlib.bean.net.response.music;

import cn.alrevan.smarthome.smartlib.bean.music.HopeMusic;
import cn.alrevan.smarthome.smartlib.bean.net.response.BaseResponse;

import java.util.List;

public class SongResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String total;   // 符合条件的总数
        private List<HopeMusic> songList;

        public String getTotal() {
            return total;
        }

        public List<HopeMusic> getSongList() {
            return songList;
        }
    }
}
