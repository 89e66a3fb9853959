/*
 * Source picker page: inflates the shared list layout, sets the online music title and the back
 * button, and fills the rows from the jdplay_online_sources array. A tap replaces this page with
 * the chosen source's page in the same container, and back returns here.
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

import com.seltano.main.R;

/**
 * 在线音乐来源：懒人听书、咪咕音乐，点开对应的网页页面。
 */
public class CategoryFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root's layout parameters from XML are not resolved
        // against container.
        View rootView = inflater.inflate(R.layout.jdplay_music_list_layout, null);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.jdplay_online_music);
        rootView.findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
        ListView listView = (ListView) rootView.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.jdplay_category_list_item, R.id.category_name,
                getResources().getStringArray(R.array.jdplay_online_sources)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens LrtsFragment and every other position opens
                // MiguWebviewFragment, so the array order must match this mapping.
                switchFragment(position == 0 ? new LrtsFragment() : new MiguWebviewFragment());
            }
        });
        return rootView;
    }
}
