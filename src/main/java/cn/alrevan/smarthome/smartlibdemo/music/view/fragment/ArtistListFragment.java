/*
 * Paged, searchable list of artists for the device passed in the activity's intent under "device".
 * The filter passed to ArtistListViewModel is the device id, a search key and a flag. Results
 * return through loadSuccess, loadFailed and LoadCompleted into the list base class. A tapped
 * artist's name goes to the ISearchArtist set by the parent. Hiding the page while a search is
 * active restores and reloads the unfiltered list.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.music.HopeArtist;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IArtiseListView;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicListener;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ISearchArtist;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.MusicActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.adapter.ArtisitAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseListFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ArtistListViewModel;
import cn.alrevan.smarthome.smartlibdemo.util.L;

import com.seltano.main.R;

import java.util.List;

public class ArtistListFragment extends BaseListFragment<HopeArtist, IArtiseListView, ArtistListViewModel>
        implements IArtiseListView{

    private IMusicListener musicBack;
    private ISearchArtist searchArtist;
    private HopeDevice hopeDevice;
    private boolean isSearch = false;
    public static ArtistListFragment newInstance() {
        ArtistListFragment fragment = new ArtistListFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getId is called at once, so a missing "device" extra fails here. The filter starts with
        // an empty key and the flag off.
        hopeDevice = (HopeDevice) getActivity().getIntent().getSerializableExtra("device");
        mViewModel.setSearchData(hopeDevice.getId(), "", false);
    }

    @Override
    protected ArtistListViewModel createViewModel() {
        return new ArtistListViewModel();
    }

    @Override
    protected void setupListView() {
        mAdapter = new ArtisitAdapter();
    }

    @Override
    public void loadSuccess(String title, List<HopeArtist> artistList) {
        // The stored title feeds the parent's getTitle. The activity only hears about it while
        // this page is visible, and then musicBack must be set.
        setTitle(title);
        if(isVisibleToUser) {
            musicBack.setTitle(title);
        }

        executeOnLoadDataSuccess(artistList);
    }

    @Override
    public void loadFailed(String error) {
        // The fallback title is the artist-count format filled with 0.
        setTitle(String.format(getResources().getString(R.string.artist_num), 0));
        // As in loadSuccess, only the visible page pushes its title; this needs musicBack to be
        // set.
        if(isVisibleToUser) {
            musicBack.setTitle(getTitle());
        }
        executeOnLoadDataError(error);
        L.v(error);
    }

    @Override
    public void LoadCompleted() {
        executeOnLoadFinish();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden is the trigger for undoing a search this list applied.
        if(!isVisibleToUser) {
            initSearch();
        }
    }
    /**
     * Requires both the activity's search mode and this list's own filter. The filter is reset to
     * an empty key and page 1. It reloads now only if resumed; otherwise the adapter reference is
     * dropped and nothing is requested. Both flags are then cleared and searchClean is called on
     * the activity.
     */
    public void initSearch() {
        if(null != musicBack) {
            if(musicBack.isSearch() && isSearch) {
                mViewModel.setSearchData(hopeDevice.getId(), "", false);
                mViewModel.setPage(1);
                if(isResumed()) {
                    mAdapter.clear();
                    mViewModel.sendRequestData();
                }
                else {
                    mAdapter = null;
                }

                musicBack.setSearch(false);
                isSearch = false;
                musicBack.searchClean();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions without an item are ignored. The artist name is forwarded before the base
        // click handling runs.
        if(null != searchArtist && null != mAdapter.getItem(position)) {
            searchArtist.searchArtist(mAdapter.getItem(position).getArtistName());
        }
        super.onItemClick(parent, view, position, id);
    }

    public void setSearchArtist(ISearchArtist searchArtist) {
        this.searchArtist = searchArtist;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // musicBack is null under any other host; initSearch checks for that, but the title pushes
        // do not.
        if(context instanceof MusicActivity) {
            musicBack = (MusicActivity) context;
        }
    }

    /**
     * The empty string is the only value that turns filtering off; any other value, null included,
     * turns it on. Example: "jazz" gives setSearchData(id, "jazz", true) and isSearch=true. The
     * list is then cleared and requested again from page 1.
     */
    public void searchMusic(String data) {
        if("".equals(data)) {
            mViewModel.setSearchData(hopeDevice.getId(), data, false);
            isSearch = false;
        }
        else {
            mViewModel.setSearchData(hopeDevice.getId(), data, true);
            isSearch = true;
        }
        mAdapter.clear();
        mViewModel.setPage(1);
        mViewModel.sendRequestData();
    }
}
