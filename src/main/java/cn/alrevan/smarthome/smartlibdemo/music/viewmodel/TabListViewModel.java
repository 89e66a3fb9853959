/*
 * Runs the same paged song search but reduces each response to its song list for the view. It also
 * keeps an "all picked" flag in sync between that list view and a separate ITagView. After each
 * load, setAllPick() asks the list view whether everything is picked and pushes the answer to the
 * ITagView. setAllPick(boolean) goes the other way, pushing a value into the list view.
 * setiTagView must be called before the first load finishes, or setAllPick() dereferences a null
 * iTagView.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import cn.alrevan.smarthome.smartlib.bean.net.response.music.SongResponse;
import cn.alrevan.smarthome.smartlibdemo.music.model.SongListModel;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ITagFragmentView;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ITagView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseListViewModel;
import cn.alrevan.smarthome.smartlibdemo.util.Rx;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TabListViewModel extends BaseListViewModel<ITagFragmentView> {

    private boolean allPick = false;

    private ITagView iTagView;

    private String deviceId = "";
    private String songName = "";
    private String artist = "";
    private String album = "";
    private boolean isQuery = false;


    protected final SongListModel songListModel = new SongListModel();

    @Override
    protected Subscription startSubscribe() {
        return service.searchSong(requestModel.generateSearchSong(deviceId, getPage(), getSize(), songName, artist, album, isQuery))
                .map((SongResponse response) -> {
                    checkResponseResult(response);
                    // The raw List cast lets the subscriber below take the data without a generic
                    // type.
                    return (List) response.getData().getSongList();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Rx.sub((List data) -> {
                    getView().loadSuccess(data);//加载数据
                    // Runs after loadSuccess, so the check happens once the new page has been
                    // handed to the view.
                    setAllPick();
                },getView()));//获取数据


    }




    /**
     * Recomputes the flag from the list view on every call rather than trusting the stored value.
     */
    public void setAllPick() {
        if (getView().judgeAllPick() ) {
            allPick = true;
        } else {
            allPick = false;
        }
        iTagView.setAllPick(allPick);
    }

    /**
     * Informs only the list view, not iTagView, so setting the flag from the tag side does not
     * echo back to it.
     */
    public void setAllPick(boolean bol) {
        allPick = bol;

        getView().onAllPickChange(allPick);
    }


    public void setiTagView(ITagView iTagView) {
        this.iTagView = iTagView;
    }

    public void setSearchData(String deviceId,String songName,String artist,String album,boolean isQuery){
        this.deviceId = deviceId;
        this.songName = songName;
        this.artist = artist;
        this.album = album;
        this.isQuery = isQuery;
    }

}
