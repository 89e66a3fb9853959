/*
 * Container page that shows, inside the R.id.album_main area, either the album list or the song
 * list for one album, chosen by the show flag. The flag and the album name arrive as the "show"
 * (default true) and "searchData" arguments. Picking an album does not swap children here:
 * searchAlbum hands the name and show=false to the activity. Visibility hints, the title, music
 * changes and search keys are each routed to whichever child matches show.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IChangeMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicListener;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ISearchAlbum;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ISearchMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.MusicActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseTransactionFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

import com.seltano.main.R;

public class AlbumMainFragment extends BaseTransactionFragment implements ISearchAlbum,IChangeMusic,ISearchMusic {

    public final static String FRAGMENT_TAG_ALBUM = "albumFragment";
    public final static String FRAGMENT_TAG_SECONDSONG = "secondAlbumFragment";

    private AlbumListFragment albumListFragment;
    private SecondSongListFragment secondSongListFragment;

    private FragmentTransaction transaction;
    private boolean show;
    private IMusicListener musicBack;
    private String searchData;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_fr_main_album, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show = getArguments().getBoolean("show", true);
        searchData = getArguments().getString("searchData");

        setFragmentShow(show);
    }

    /**
     * The parameter shadows the show field, so this method only swaps children and leaves the
     * field unchanged. Each child is created once and reused, and the transaction opened here is
     * committed after the swap.
     */
    public void setFragmentShow(boolean show) {
        transaction = getChildFragmentManager().beginTransaction();
        if(show) {
            if(null == albumListFragment) {
                albumListFragment = AlbumListFragment.newInstance();
                // Registering this container is what routes album clicks back to searchAlbum.
                albumListFragment.setSearchAlbum(this);
            }

            changeFragment(albumListFragment,FRAGMENT_TAG_ALBUM);
            // The newly shown child takes on this container's current visibility.
            albumListFragment.setUserVisibleHint(isVisibleToUser);
        }
        else {
            if(null == secondSongListFragment) {
                secondSongListFragment= SecondSongListFragment.newInstance("", searchData);
            }
            else {
                // A reused song list is not rebuilt; its "album" argument is overwritten with the
                // new name.
                secondSongListFragment.getArguments().putString("album", searchData);
            }
            changeFragment(secondSongListFragment,FRAGMENT_TAG_SECONDSONG);
            secondSongListFragment.setUserVisibleHint(isVisibleToUser);
        }

        transaction.commit();
    }

    protected void changeFragment(Fragment targetFragment, String tag) {
        changeFragment(targetFragment, tag, R.id.album_main);
    }

    @Override
    protected BaseViewModel createViewModel() {
        // The container has no view model of its own; each child list has its own.
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The active child gets the real hint. If it has not been created but the other child
        // exists, that other child is told it is hidden. Example: with show=false and only the
        // album list built, the album list receives false, which resets any running search there.
        if(show && null != albumListFragment) {
            albumListFragment.setUserVisibleHint(isVisibleToUser);
        }else if(!show && null != secondSongListFragment) {
            secondSongListFragment.setUserVisibleHint(isVisibleToUser);
        }else if(!show && null != albumListFragment) {
            albumListFragment.setUserVisibleHint(false);
        }else if(show && null != secondSongListFragment) {
            secondSongListFragment.setUserVisibleHint(false);
        }
        // When this page becomes visible, the activity's title follows the active child's title.
        if(isVisibleToUser) {
            if(null != musicBack) {
                musicBack.setTitle(getTitle());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof MusicActivity) {
            musicBack = (MusicActivity) context;
        }
    }

    @Override
    public void searchAlbum(String data) {
        // Needs musicBack. The flag changes before the call, so getTitle and routing already treat
        // the song list as active while the activity gets 2, the album name and false.
        show = false;
        musicBack.backClick(2, data, show);
    }

    @Override
    public String getTitle() {
        // Stays empty while the active child has not been created.
        String title = "";
        if(show) {
            if(null != albumListFragment) {
                title = albumListFragment.getTitle();
            }
        }
        else {
            if(null != secondSongListFragment) {
                title = secondSongListFragment.getTitle();
            }
        }
        return title;
    }

    @Override
    public void changeMusic() {
        // Only the song list reacts to a music change; in album mode this does nothing.
        if(!show) {
            if( null != secondSongListFragment) {
                secondSongListFragment.setMusicPlay();
            }
        }
    }

    @Override
    public void searchMusic(String key) {
        // The key goes only to the active child; the hidden one keeps its current filter.
        if(!show) {
            if( null != secondSongListFragment) {
                secondSongListFragment.searchMusic(key);
            }
        }
        else {
            if(null != albumListFragment) {
                albumListFragment.searchMusic(key);
            }
        }
    }
}
