/*
 * Shows the songs of one artist and album on a device, and plays a tapped song by sending a socket
 * command. newInstance stores the artist and album in the arguments. onCreate reads them, with the
 * device from the activity intent, into the view model's search data, and onHiddenChanged applies
 * them again and refreshes each time the fragment is shown. loadSuccess and loadFailed set a
 * song-count title; while the page is visible that title goes to the activity and the playing song
 * is checked in the list. searchMusic and initSearch move the view model between a keyword search
 * and this filter, using isSearch together with the activity's search flag.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.music.HopeMusic;
import cn.alrevan.smarthome.smartlib.bean.net.response.music.SongResponse;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicListener;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ISongListView;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.MusicActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.adapter.SongAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseListFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.SongListViewModel;
import cn.alrevan.smarthome.smartlibdemo.util.L;

import com.seltano.main.R;

import java.util.List;

/**
 * 歌曲列表 第二级
 */
public class SecondSongListFragment extends BaseListFragment<HopeMusic, ISongListView, SongListViewModel> implements ISongListView {
    /**
     * Filter values from the arguments. Bundle.getString with a default gives "" when the key is
     * absent, so the view model never receives null here.
     */
    private String artist;
    private String album;
    /**
     * Set only in onAttach when the host is a MusicActivity. setMusicPlay,
     * executeOnLoadDataSuccess and loadFailed use it without a null check.
     */
    private IMusicListener musicBack;
    /**
     * Playing-position string last read from the activity; "" means there is no row to mark.
     */
    private String currPosition = "";
    /**
     * True only after searchMusic ran with a non-empty key. initSearch needs it, so only the
     * fragment that started a search resets it.
     */
    private boolean isSearch = false;
    private HopeDevice hopeDevice;
    /**
     * Read once when the fragment object is constructed; every play command sent from onItemClick
     * uses this value.
     */
    private String token = App.getInstance().getToken();

    public static SecondSongListFragment newInstance(String artist, String album) {
        SecondSongListFragment instance = new SecondSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("artist", artist);
        bundle.putString("album", album);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the page again drops any keyword: the filter is reapplied with the last flag
            // false, then onRefresh reloads.
            artist = getArguments().getString("artist", "");
            album = getArguments().getString("album", "");
            mViewModel.setSearchData(hopeDevice.getId(), "", artist, album, false);
            onRefresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device comes from the host activity's intent extra "device"; the next line needs it
        // to be present.
        hopeDevice = (HopeDevice) getActivity().getIntent().getSerializableExtra("device");
        artist = getArguments().getString("artist", "");
        album = getArguments().getString("album", "");
        // mViewModel must already exist when super.onCreate returns, because it is used here.
        mViewModel.setSearchData(hopeDevice.getId(), "", artist, album, false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Single choice, so setMusicPlay can leave at most one row checked as playing.
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    protected SongListViewModel createViewModel() {
        return new SongListViewModel();
    }

    @Override
    protected void setupListView() {
        mAdapter = new SongAdapter(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // An adapter that is still there is only reattached and gets no new request. A null
        // adapter (the first time, or after initSearch dropped it while not resumed) is rebuilt,
        // and data is requested if requestDataIfViewCreated allows it.
        if (mAdapter != null) {
            listview.setAdapter(mAdapter);
            setList();
        } else {
            setupListView();
            listview.setAdapter(mAdapter);
            setList();
            if (requestDataIfViewCreated()) {
                executeOnLoadStart();
                mViewModel.sendRequestData();
            }
        }
    }

    private void setList() {
        ((SongAdapter) mAdapter).setListview(listview);
    }

    @Override
    public void loadSuccess(SongResponse response) {
        // The total arrives as a string and is parsed, so a non-numeric total throws
        // NumberFormatException. For example, a total of "25" fills the song_num format with 25.
        String title = String.format(getResources().getString(R.string.song_num), Integer.parseInt(response.getData().getTotal()));
        setTitle(title);
        executeOnLoadDataSuccess(response.getData().getSongList());
    }

    @Override
    protected void executeOnLoadDataSuccess(List<HopeMusic> data) {
        super.executeOnLoadDataSuccess(data);
        if (isVisibleToUser) {
            musicBack.setTitle(getTitle());
            setMusicPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the field read by executeOnLoadDataSuccess and loadFailed in step with the hint.
        this.isVisibleToUser = isVisibleToUser;
        // isResumed guards against a hint that arrives before the fragment is running.
        if (isVisibleToUser && isResumed()) {
            setMusicPlay();
        }

        if (!isVisibleToUser) {
            // Leaving the page undoes a search this fragment started.
            initSearch();
        }
        L.i(getClass().getSimpleName() + "-isVisibleToUser : " + isVisibleToUser);
    }

    public void initSearch (){
        // Runs only when the activity is in search mode and this fragment started the search. The
        // reset keeps this fragment's artist and album filter.
        if (musicBack !=null&&musicBack.isSearch()&&isSearch){
            mViewModel.setSearchData(hopeDevice.getId(), "", artist, album, false);
            // Page 1, so the reload starts from the first page instead of appending.
            mViewModel.setPage(1);
            if (isResumed()) {
                mAdapter.clear();
                mViewModel.sendRequestData();
            } else {
                // When not resumed, clearing the adapter makes the next initData rebuild it and
                // request the data.
                mAdapter = null;
            }
            musicBack.setSearch(false);
            isSearch =false;
            musicBack.searchClean();
        }
    }

    /**
     * 设置选中曲目
     */
    public void setMusicPlay() {
        // Checks the first row whose position equals the activity's current position. For example,
        // with "7" and rows at positions "3" and "7", row 1 is checked. If no row matches, the
        // choices stay cleared.
        currPosition = musicBack.getMusicPosition();
        if (mAdapter != null && !currPosition.equals("")) {
            listview.clearChoices();
            List<HopeMusic> musicList = mAdapter.getData();
            for (HopeMusic item : musicList) {
                if (currPosition.equals(item.getPosition())) {
                    listview.setItemChecked(mAdapter.getData().indexOf(item), true);
                    break;
                }
            }
            // Redraws the rows so the changed checked state shows.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFailed(String error) {
        // A failed load shows a count of 0 here, and in the activity title while this page is visible.
        setTitle(String.format(getResources().getString(R.string.song_num), 0));
        if (isVisibleToUser) {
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
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MusicActivity) {
            musicBack = (MusicActivity) context;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // A tap only sends the play command with the song's position and device id; this method
        // does not change the checked row.
        HopeMusic hopeMusic = mAdapter.getItem(position);
        if (hopeMusic != null) {
            App.getInstance().sendData(HopeSocketApi.musicPlayEx(hopeDevice.getId(), hopeMusic.getPosition(), token));
        }
    }

    public void searchMusic(String key) {
        // An empty key restores the artist and album filter. A non-empty key searches on the key
        // alone, with artist and album cleared and the last flag true. Both cases clear the list
        // and request page 1.
        if ("".equals(key)) {
            mViewModel.setSearchData(hopeDevice.getId(), key, artist, album, false);
            isSearch = false;
        } else {
            mViewModel.setSearchData(hopeDevice.getId(), key, "", "", true);
            isSearch = true;
        }
        mAdapter.clear();
        mViewModel.setPage(1);
        mViewModel.sendRequestData();
    }

}
