/*
 * Runs a paged song search and hands the whole response to the view. setSearchData stores the
 * query fields that startSubscribe reads, so it has to be called before a load starts. Page and
 * size come from getPage and getSize.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import cn.alrevan.smarthome.smartlib.bean.net.response.music.SongResponse;
import cn.alrevan.smarthome.smartlibdemo.music.model.SongListModel;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ISongListView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseListViewModel;
import cn.alrevan.smarthome.smartlibdemo.util.Rx;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SongListViewModel extends BaseListViewModel<ISongListView> {

    private boolean allPick = false;

    private String deviceId = "";
    private String songName = "";
    private String artist = "";
    private String album = "";
    private boolean isQuery = false;


    protected final SongListModel songListModel = new SongListModel();

    @Override
    protected Subscription startSubscribe() {
        // The request is built from the stored fields. The call and the map run on the io
        // scheduler, so checkResponseResult runs off the main thread. The result is delivered on
        // the main thread, and Rx.sub receives the view as well as the success handler.
        return service.searchSong(requestModel.generateSearchSong(deviceId, getPage(), getSize(), songName, artist, album, isQuery))
                .map((SongResponse response) -> {
                    checkResponseResult(response);
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Rx.sub((SongResponse songResponse) -> getView().loadSuccess(songResponse),getView()));


    }

    /**
     * Only stores the values; the next startSubscribe picks them up.
     */
    public void setSearchData(String deviceId,String songName,String artist,String album,boolean isQuery){
        this.deviceId = deviceId;
        this.songName = songName;
        this.artist = artist;
        this.album = album;
        this.isQuery = isQuery;
    }


}
