/*
 * Shows one device's songs for one tag, highlights the track the host activity reports as current,
 * and plays a tapped track through the app socket. The device comes from the activity intent's
 * "device" extra and the tag from the fragment arguments. Both are handed to the view model before
 * any request. loadSuccess parses the reply, sets the title and passes the list to the base class,
 * then the current row is re-highlighted. The host activity, when it is a MusicActivity, supplies
 * the current track position and receives the title.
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
import cn.alrevan.smarthome.smartlib.bean.music.HopeMusicList;
import cn.alrevan.smarthome.smartlib.bean.net.response.CmdResponse;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IChangeMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicListener;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.MusicActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.adapter.SongAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseListSocketFragment;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.CustomSongViewModel;

import com.google.gson.Gson;
import com.seltano.main.R;

import java.util.List;

public class CustomSongListFragment extends BaseListSocketFragment<HopeMusic, ListStateView, CustomSongViewModel> implements IChangeMusic {

    private HopeDevice hopeDevice;
    private String tagName;
    /**
     * Empty string means no current track is known, and setMusicPlay then returns without touching
     * the list.
     */
    private String currPosition = "";
    private IMusicListener musicBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hopeDevice = (HopeDevice) getActivity().getIntent().getSerializableExtra("device");
        tagName = getArguments().getString("tag");
        mViewModel.setSearchData(hopeDevice.getId(), tagName);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Single choice mode lets setMusicPlay mark exactly one row as checked.
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    protected void initData() {
        // An existing adapter means the view was rebuilt, so the adapter is reattached without a
        // new request; otherwise it is created and data is requested only if the base class allows
        // it.
        if (mAdapter != null) {
            listview.setAdapter(mAdapter);
            setList();
        } else {
            setupListView();
            listview.setAdapter(mAdapter);
            setList();
            if (requestDataIfViewCreated()) {
                sendRequestData();
            }
        }
    }

    @Override
    protected void setupListView() {
        mAdapter = new SongAdapter(this);
    }

    private void setList() {
        ((SongAdapter) mAdapter).setListview(listview);
    }


    @Override
    protected void sendRequestData() {
        mViewModel.getCustomSongList();
    }

    @Override
    protected CustomSongViewModel createViewModel() {
        return new CustomSongViewModel();
    }

    /**
     * Only a "Success" result is parsed; any exception, such as malformed JSON or a null result,
     * is printed and swallowed, and executeOnLoadFinish runs in every case.
     */
    public void loadSuccess(CmdResponse response) {
        try {
            if (response.getResult().equals("Success")) {
                HopeMusicList musicList = new Gson().fromJson(response.getData(), HopeMusicList.class);
                // The song_num resource is formatted with the total from the reply, so a total of
                // 12 puts 12 into that string.
                String title = String.format(this.getResources().getString(R.string.song_num),
                        musicList.getTotal());
                setTitle(title);
                executeOnLoadDataSuccess(musicList.getList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        executeOnLoadFinish();
    }

    @Override
    protected void executeOnLoadDataSuccess(List<HopeMusic> data) {
        super.executeOnLoadDataSuccess(data);
        // Title and highlight are pushed only while this page is visible, so a hidden page does
        // not overwrite the activity title.
        if (isVisibleToUser) {
            musicBack.setTitle(getTitle());
            setMusicPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requiring isResumed as well covers hints that arrive before the fragment is running.
        if (isVisibleToUser && isResumed()) {
            musicBack.setTitle(getTitle());
            setMusicPlay();
        }
    }

    /**
     * With current position "3" and rows at positions "1","3","5", choices are cleared, row index
     * 1 is checked and the adapter is refreshed; with no match no row stays checked.
     */
    public void setMusicPlay() {
        currPosition = musicBack.getMusicPosition();
        if (mAdapter == null || currPosition.equals("")) {
            return;
        }
        listview.clearChoices();
        List<HopeMusic> musicList = mAdapter.getData();
        for (HopeMusic music : musicList) {
            if (currPosition.equals(music.getPosition())) {
                listview.setItemChecked(mAdapter.getData().indexOf(music), true);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // musicBack stays null for any other host, and the visibility paths call it without a
        // check.
        if (context instanceof MusicActivity)
            musicBack = (MusicActivity) context;
    }

    /**
     * Token is read once, when the fragment instance is constructed.
     */
    private String token = App.getInstance().getToken();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        HopeMusic hopeMusic = mAdapter.getItem(position);
        if (hopeMusic != null) {
            // The play command carries the device id, the track's position and the token.
            App.getInstance().sendData(HopeSocketApi.musicPlayEx(hopeDevice.getId(), hopeMusic.getPosition(), token));
        }
    }

    @Override
    public void changeMusic() {
        setMusicPlay();
    }


}
