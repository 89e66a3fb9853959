/*
 * Container page that puts either the artist list or the song list for one artist into
 * R.id.artist_main, depending on the show flag. The "show" argument (default true) and
 * "searchData" are read once the view exists. Tapping an artist is passed through searchArtist to
 * the activity with show=false rather than swapped here. Visibility, title, music changes and
 * search keys go to whichever child show marks as active.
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
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ISearchArtist;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ISearchMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.MusicActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseTransactionFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

import com.seltano.main.R;

public class ArtistMainFragment extends BaseTransactionFragment implements ISearchArtist,IChangeMusic,ISearchMusic {

    public final static String FRAGMENT_TAG_ARTIST = "artistFragment";
    public final static String FRAGMENT_TAG_SECONDSONG = "secondArtistFragment";

    private ArtistListFragment artistListFragment;
    private SecondSongListFragment secondSongListFragment;

    private FragmentTransaction transaction;
    private boolean show;
    private IMusicListener musicBack;
    private String searchData;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_fr_main_artist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show = getArguments().getBoolean("show", true);
        searchData = getArguments().getString("searchData");

        setFragmentShow(show);
    }

    /**
     * The parameter hides the show field, so the field is left as it was. Children are built once
     * and reused, and the transaction is committed after changeFragment has placed the chosen one.
     */
    public void setFragmentShow(boolean show) {
        transaction = getChildFragmentManager().beginTransaction();
        if(show) {
            if(null == artistListFragment) {
                artistListFragment = ArtistListFragment.newInstance();
                // With this container registered, artist taps come back to searchArtist.
                artistListFragment.setSearchArtist(this);
            }

            changeFragment(artistListFragment,FRAGMENT_TAG_ARTIST);
            // The chosen child starts with this container's current visibility.
            artistListFragment.setUserVisibleHint(isVisibleToUser);
        }
        else {
            if(null == secondSongListFragment) {
                // searchData is the first newInstance argument here and the second is empty, the
                // reverse of the album container.
                secondSongListFragment= SecondSongListFragment.newInstance(searchData, "");
            }
            else {
                // A reused song list gets the new name by overwriting its "artist" argument.
                secondSongListFragment.getArguments().putString("artist", searchData);
            }
            changeFragment(secondSongListFragment,FRAGMENT_TAG_SECONDSONG);
            secondSongListFragment.setUserVisibleHint(isVisibleToUser);
        }

        transaction.commit();
    }

    protected void changeFragment(Fragment targetFragment, String tag) {
        changeFragment(targetFragment, tag, R.id.artist_main);
    }

    @Override
    protected BaseViewModel createViewModel() {
        // No view model for the container itself; each child list has its own.
        return null;
    }

    @Override
    public void searchArtist(String artist) {
        // The flag flips before the call, so routing already targets the song list. The activity
        // receives 1, the artist name and false, which requires musicBack.
        show = false;
        musicBack.backClick(1, artist, show);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The active child gets the real hint. When it does not exist but the other does, the
        // other is told it is hidden. Example: with show=true and only the song list built, the
        // song list gets false.
        if(show && null != artistListFragment) {
            artistListFragment.setUserVisibleHint(isVisibleToUser);
        }else if(!show && null != secondSongListFragment) {
            secondSongListFragment.setUserVisibleHint(isVisibleToUser);
        }else if(!show && null != artistListFragment) {
            artistListFragment.setUserVisibleHint(false);
        }else if(show && null != secondSongListFragment) {
            secondSongListFragment.setUserVisibleHint(false);
        }
        // Only a visible page updates the activity's title, taking it from the active child.
        if(isVisibleToUser && null != musicBack) {
            musicBack.setTitle(getTitle());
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
    public String getTitle() {
        // Empty until the active child exists.
        String title = "";
        if(show) {
            if(null != artistListFragment) {
                title = artistListFragment.getTitle();
            }
        }
        else if(null != secondSongListFragment) {
            title = secondSongListFragment.getTitle();
        }
        return title;
    }

    @Override
    public void changeMusic() {
        // Music changes matter only to the song list; in artist mode nothing happens.
        if(!show) {
            if( null != secondSongListFragment) {
                secondSongListFragment.setMusicPlay();
            }
        }
    }

    @Override
    public void searchMusic(String key) {
        // The search key reaches only the active child, so the hidden list keeps its filter.
        if(!show) {
            if( null != secondSongListFragment) {
                secondSongListFragment.searchMusic(key);
            }
        }else {
            if(null != artistListFragment) {
                artistListFragment.searchMusic(key);
            }
        }
    }
}
