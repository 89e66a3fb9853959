// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) Retrofit interface of the music cloud.
package cn.alrevan.smarthome.smartlib.net;

import cn.alrevan.smarthome.smartlib.bean.net.request.SearchRequest;
import cn.alrevan.smarthome.smartlib.bean.net.response.DeviceListResponse;
import cn.alrevan.smarthome.smartlib.bean.net.response.LoginResponse;
import cn.alrevan.smarthome.smartlib.bean.net.response.music.AlbumResponse;
import cn.alrevan.smarthome.smartlib.bean.net.response.music.ArtistResponse;
import cn.alrevan.smarthome.smartlib.bean.net.response.music.SongResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface APIService {

    /** 用外部系统的账号名登录，返回 token */
    @FormUrlEncoded
    @POST("user/verifyExternalUser")
    Observable<LoginResponse> verifyExternalUser(@Field("userName") String userName);

    /** 当前用户的设备列表 */
    @FormUrlEncoded
    @POST("device/list")
    Observable<DeviceListResponse> getDeviceList(@Field("token") String token);

    @POST("music/searchSong")
    Observable<SongResponse> searchSong(@Body SearchRequest request);

    @POST("music/searchArtist")
    Observable<ArtistResponse> searchArtist(@Body SearchRequest request);

    @POST("music/searchAlbum")
    Observable<AlbumResponse> searchAlbum(@Body SearchRequest request);
}
