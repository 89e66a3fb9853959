/*
 * Lists all songs on a device without an artist or album filter, and plays a tapped song by
 * sending a socket command. onCreate takes the device from the activity intent and sets an empty
 * search. initData attaches a SongAdapter and requests the first load, and loadSuccess and
 * loadFailed set a song-count title. While the page is visible, the title is pushed to the
 * activity and the playing song is checked, and changeMusic runs that check again. searchMusic and
 * initSearch switch between a keyword search and the full list; isSearch records that this
 * fragment started the current search.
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
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IChangeMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicListener;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ISearchMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ISongListView;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.MusicActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.adapter.SongAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseListFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.SongListViewModel;
import cn.alrevan.smarthome.smartlibdemo.util.L;

import com.seltano.main.R;

import java.util.List;

/**
 * 歌曲列表 第一列
 */
public class SongListFragment extends BaseListFragment<HopeMusic, ISongListView, SongListViewModel> implements ISongListView, IChangeMusic,ISearchMusic {
    /**
     * Null unless the host passed to onAttach is a MusicActivity.
     */
    private IMusicListener musicBack;
    private String currPosition = "";
    private HopeDevice hopeDevice;
    private boolean isSearch = false;
    /**
     * Captured once at construction and sent with every play command.
     */
    private String token = App.getInstance().getToken();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hopeDevice = (HopeDevice) getActivity().getIntent().getSerializableExtra("device");
        // The view model must exist after super.onCreate; with all filters empty, the request
        // covers the whole song list.
        mViewModel.setSearchData(hopeDevice.getId(), "", "", "", false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Single choice keeps at most one row marked as playing.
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
        // A surviving adapter is reattached without a new request. Otherwise the adapter is built
        // and the first page is requested, when requestDataIfViewCreated allows it.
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
        // Parses the total string for the title, so "12" shows a count of 12; non-numeric text
        // throws.
        String title = String.format(getResources().getString(R.string.song_num), Integer.parseInt(response.getData().getTotal()));
        setTitle(title);
        executeOnLoadDataSuccess(response.getData().getSongList());
    }

    @Override
    protected void executeOnLoadDataSuccess(List<HopeMusic> data) {
        super.executeOnLoadDataSuccess(data);
        // isVisibleToUser is a base field that this class does not set itself; title and playing
        // row are pushed only while it is true.
        if (isVisibleToUser) {
            musicBack.setTitle(getTitle());
            setMusicPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // musicBack is null before onAttach, or when the host is not a MusicActivity, so the
            // title and playing row are skipped then.
            if (musicBack != null) {
                musicBack.setTitle(getTitle());
                setMusicPlay();
            }
        } else {
            // Leaving the page undoes a search that this fragment started.
            initSearch();
        }

    }

    /**
     * 设置选中曲目
     */
    public void setMusicPlay() {
        currPosition = musicBack.getMusicPosition();
        // With an empty position nothing is marked. Otherwise the first row whose position string
        // matches is checked, and all others are cleared.
        if (mAdapter != null && !currPosition.equals("")) {
            listview.clearChoices();
            List<HopeMusic> musicList = mAdapter.getData();
            for (HopeMusic item : musicList) {
                if (currPosition.equals(item.getPosition())) {
                    listview.setItemChecked(mAdapter.getData().indexOf(item), true);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回上一页，搜索清空
     */
    public void initSearch() {
        if (musicBack != null && musicBack.isSearch()&&isSearch) {
            mViewModel.setSearchData(hopeDevice.getId(), "", "", "", false);
            mViewModel.setPage(1);
            // If not resumed, nulling the adapter lets initData rebuild it and send the request
            // later.
            if (isResumed()) {
                mAdapter.clear();
                mViewModel.sendRequestData();
            } else {
                mAdapter = null;
            }
            musicBack.setSearch(false);
            isSearch=false;
            musicBack.searchClean();
        }
    }


    @Override
    public void loadFailed(String error) {
        // On failure the title shows 0 songs. It is not pushed to the activity here.
        setTitle(String.format(getResources().getString(R.string.song_num), 0));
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
        // Only a non-null item sends the play command with its position, the device id and the
        // stored token.
        HopeMusic hopeMusic = mAdapter.getItem(position);
        if (hopeMusic != null) {
            App.getInstance().sendData(HopeSocketApi.musicPlayEx(hopeDevice.getId(), hopeMusic.getPosition(), token));
        }
    }

    @Override
    public void changeMusic() {
        // Checks the row again against the activity's current position.
        setMusicPlay();
    }

    /**
     * 关键字搜索,传入"" 时清空条件
     */
    @Override
    public void searchMusic(String key) {
        // An empty key lists everything with the flag false. Any other key searches with the flag
        // true. Both reset to page 1 on an empty adapter before the request.
        if ("".equals(key)) {
            mViewModel.setSearchData(hopeDevice.getId(), key, "", "", false);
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
