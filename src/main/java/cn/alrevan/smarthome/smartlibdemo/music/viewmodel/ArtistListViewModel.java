/*
 * Loads one page of artist names for a device from the service and gives them to the artist list
 * view, along with a title built from the total count. setSearchData stores the device id, artist
 * filter and query flag that startSubscribe reads when it builds each request, so it has to be
 * called before a load starts. The response is checked, then mapped under the io scheduler into a
 * HandleBean. That bean is delivered on the Android main thread to the view's loadSuccess. The
 * view is also passed to Rx.sub together with the success action.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import cn.alrevan.smarthome.smartlib.bean.music.HopeArtist;
import cn.alrevan.smarthome.smartlib.bean.net.response.music.ArtistResponse;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.model.ArtistListModel;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IArtiseListView;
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

public class ArtistListViewModel extends BaseListViewModel<IArtiseListView>{

    private String deviceId = "";
    private String artist = "";
    private boolean isQuery = false;

    protected final ArtistListModel artistListModel = new ArtistListModel();

    @Override
    protected Subscription startSubscribe() {
        // The page and size come from the base list view model, so the request asks for whichever
        // page the base class currently tracks.
        return service.searchArtist(requestModel.generateSearchArtist(deviceId, getPage(), getSize(),
                artist, isQuery))
                .map(new Func1<ArtistResponse, HandleBean>() {
                    @Override
                    public HandleBean call(ArtistResponse response) {
                        // The response is validated before its data is read.
                        checkResponseResult(response);
                        // The total is a string parsed to an int. A non-numeric value throws
                        // inside map and ends the stream with an error, so loadSuccess is never
                        // called.
                        String title = String.format(App.getInstance().getResources().getString(R.string.artist_num),
                                Integer.parseInt(response.getData().getTotal()));
                        List<String> list = response.getData().getArtistList();
                        List<HopeArtist> artistList = new ArrayList<>();

                        // Each name becomes a HopeArtist with only its name set. An empty list
                        // yields an empty result. The loop variable hides the artist field here.
                        for (String artist : list) {
                            HopeArtist hopeArtist = new HopeArtist();
                            hopeArtist.setArtistName(artist);
                            artistList.add(hopeArtist);
                        }

                        HandleBean bean = new HandleBean();
                        bean.setTitle(title);
                        bean.setList(artistList);
                        return bean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Rx.sub(new Action1<HandleBean>() {
                    @Override
                    public void call(HandleBean bean) {
                        // This runs on the main thread because of observeOn.
                        getView().loadSuccess(bean.getTitle(), bean.getList());
                    }
                }, getView()));
    }

    public void setSearchData(String deviceId, String artist, boolean isQuery) {
        this.deviceId = deviceId;
        this.artist = artist;
        this.isQuery = isQuery;
    }

    /**
     * Carries the title and the converted list from map to the subscriber. Its private constructor
     * limits creation to this outer class.
     */
    static class HandleBean {
        private List<HopeArtist> list;
        private String title;

        private HandleBean() {}

        public List<HopeArtist> getList() {
            return list;
        }

        public void setList(List<HopeArtist> list) {
            this.list = list;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
