/*
 * Loads one page of album names for a device from the service and passes them to the album list
 * view, along with a title built from the total count. setSearchData stores the device id, album
 * filter and query flag. startSubscribe reads those fields each time it builds a request, so they
 * must be set before a load starts. The response is checked, mapped into a HandleBean under the io
 * scheduler, and delivered on the Android main thread to the view's loadSuccess. The view is also
 * handed to Rx.sub together with the success action.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import cn.alrevan.smarthome.smartlib.bean.music.HopeAlbum;
import cn.alrevan.smarthome.smartlib.bean.net.response.music.AlbumResponse;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.model.AlbumListModel;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IAlbumListView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseListViewModel;
import cn.alrevan.smarthome.smartlibdemo.util.Rx;

import com.seltano.main.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlbumListViewModel extends BaseListViewModel<IAlbumListView> {

    private String deviceId = "";

    private String album = "";

    private boolean isQuery = false;

    protected final AlbumListModel albumListModel = new AlbumListModel();


    @Override
    protected Subscription startSubscribe() {
        // The page and size come from the base list view model, so each call asks for the page
        // that the base class currently tracks, filtered by the stored album text and query flag.
        return service.searchAlbum(requestModel.generateSearchAlbum(deviceId, getPage(), getSize(),
                album, isQuery))
                .map(new Func1<AlbumResponse, HandleBean>() {
                    @Override
                    public HandleBean call(AlbumResponse response) {
                        // The response is validated before any of its data is read.
                        checkResponseResult(response);
                        // The total arrives as a string and is parsed here. A non-numeric total
                        // throws inside map, which ends the stream with an error instead of
                        // reaching loadSuccess.
                        String title = String.format(App.getInstance().getResources().getString(R.string.album_num),
                                Integer.parseInt(response.getData().getTotal()));
                        List<String> list = response.getData().getAlbumList();
                        List<HopeAlbum> albumList = new ArrayList<>();

                        // Each name becomes a HopeAlbum with only its name set. An empty list
                        // gives an empty album list. The loop variable hides the album field
                        // inside this loop.
                        for (String album : list) {
                            HopeAlbum hopeAlbum = new HopeAlbum();
                            hopeAlbum.setAlbumName(album);
                            albumList.add(hopeAlbum);
                        }

                        HandleBean bean = new HandleBean();
                        bean.setList(albumList);
                        bean.setTitle(title);
                        return bean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Rx.sub(new Action1<HandleBean>() {
                    @Override
                    public void call(HandleBean bean) {
                        // This runs on the main thread because of observeOn, so the view can be
                        // touched directly.
                        getView().loadSuccess(bean.getTitle(), bean.getList());
                    }
                }, getView()));
    }

    public void setSearchData(String deviceId, String album, boolean isQuery) {
        this.deviceId = deviceId;
        this.album = album;
        this.isQuery = isQuery;
    }

    /**
     * Carries the title and the converted list from the map step to the subscriber. Its private
     * constructor means only this outer class creates it.
     */
    static class HandleBean {
        private String title;
        private List<HopeAlbum> list;

        private HandleBean() {}

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<HopeAlbum> getList() {
            return list;
        }

        public void setList(List<HopeAlbum> list) {
            this.list = list;
        }
    }
}
