/*
 * Lists the speaker's local songs. onCreateView shows a wait dialog and asks mPresenter to load
 * them. Results arrive in setMusicResource, which hides the dialog and fills mSongs and the
 * adapter together. A tap passes the whole list and the tapped position to mPresenter.play.
 * onOperationFail only hides the dialog.
 */
package com.garrafen.opensdk.jdplay.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrafen.support.jdplay.api.data.resource.EglSong;
import com.seltano.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 音箱本地歌曲列表，点一首从这首开始在音箱上播放。
 */
public class LocalMusicFragment extends BaseOnlineFragment {

    /**
     * Parallel to the adapter's names: index i in both refers to the same song, which the click
     * handler relies on when it passes position.
     */
    private List<EglSong> mSongs = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.jdplay_music_list_layout, null);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.jdplay_local_music);
        rootView.findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
        ListView listView = (ListView) rootView.findViewById(R.id.list);
        // Starts empty; rows appear only when setMusicResource adds names.
        mAdapter = new ArrayAdapter<>(getActivity(), R.layout.jdplay_list_item_select, R.id.name, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.play(mSongs, position);
            }
        });
        showWaitDialog(getString(R.string.prompt), getString(R.string.loading));
        mPresenter.loadLocalSongs();
        return rootView;
    }

    @Override
    public void setMusicResource(List<?> resource, boolean isFirstPage, boolean isLastPage) {
        hideWaitDialog();
        // A first page replaces everything shown; later pages append to both lists in the same
        // order.
        if (isFirstPage) {
            mSongs.clear();
            mAdapter.clear();
        }
        for (Object o : resource) {
            // Each item is cast to EglSong, so resource must hold only EglSong objects or a
            // ClassCastException is thrown.
            mSongs.add((EglSong) o);
            mAdapter.add(((EglSong) o).getName());
        }
    }

    @Override
    public void onOperationFail(int code, String message) {
        hideWaitDialog();
    }
}
