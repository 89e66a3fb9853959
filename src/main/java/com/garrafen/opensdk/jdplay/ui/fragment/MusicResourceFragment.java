/*
 * Offers the choice between local and online music. onCreateView inflates the resource layout and
 * wires three buttons. Close calls onBackPress; local opens a new LocalMusicFragment and online
 * opens a new CategoryFragment, both through switchFragment.
 */
package com.garrafen.opensdk.jdplay.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltano.main.R;

public class MusicResourceFragment extends BaseFragment {
	private final String TAG = getClass().getSimpleName();

	private View mRootView;
	private ImageView mClose;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent, so layout params on the XML root are not resolved against
		// container.
		mRootView = inflater.inflate(R.layout.jdplay_resource_layout, null);
		mClose = (ImageView) mRootView.findViewById(R.id.activity_back);
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPress();
			}
		});

		mRootView.findViewById(R.id.local).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each click builds a new fragment instead of reusing an earlier one.
				LocalMusicFragment mFragment = new LocalMusicFragment();
				switchFragment(mFragment);
			}
		});
		mRootView.findViewById(R.id.online).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CategoryFragment mFragment = new CategoryFragment();
				switchFragment(mFragment);
			}
		});
		return mRootView;
	}

}
