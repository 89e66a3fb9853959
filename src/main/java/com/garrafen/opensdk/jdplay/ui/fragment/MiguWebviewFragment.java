/*
 * Shows a fixed Migu page with a bridge named MusicApp and no back button. setPlayingSong parses
 * the page's song-list JSON into EglSong items and works out a start index from songId. It then
 * asks the presenter to play, unless Utils.isFastDoubleClick reports the call as too soon.
 * getTitle copies non-empty titles into the title bar.
 */
package com.garrafen.opensdk.jdplay.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garrafen.opensdk.jdplay.utils.MusicCastUtils;
import com.garrafen.opensdk.jdplay.utils.Utils;
import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.List;

public class MiguWebviewFragment extends BaseWebViewMusicFragment {

	private final String URL_FIRST = "https://m.12530.com/order/page/26021/gjyx/sy1/index.html";


	private static final String TAG = "MiguWebviewFragment";

	@Override
	public boolean isShowBackButton() {
		return false;
	}

	@Override
	public String getUrl() {
		return URL_FIRST;
	}

	@Override
	public void addJavascriptInterface(WebView webView) {
		webView.addJavascriptInterface(new H5VideoJSInterface(), "MusicApp");
	}

	public class H5VideoJSInterface {
		@JavascriptInterface
		public void log(String log) {
			Log.v(TAG, "webjs log .......... " + log);
		}

		@JavascriptInterface
		public void setPlayingSong(String songList, String songId) {
			// Calls that Utils.isFastDoubleClick flags are dropped entirely, without parsing or
			// playing.
			if (!Utils.isFastDoubleClick()) {
				List<EglSong> songs = MusicCastUtils.parseMiguJson2EglSongs(songList);
				Log.i(TAG, "play song size >>> " + songs.size());
				int index = 0;
				// short values are 1-based positions, longer ones are song ids
				if (songId != null && songId.length() <= 4) {
					try {
						index = Integer.parseInt(songId) - 1;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					for (EglSong song : songs) {
						if (song.songId.equals(songId)) {
							index = songs.indexOf(song);
						}
					}
				}
				mPresenter.play(songs, index);
			}
		}

		@JavascriptInterface
		public void getTitle(final String title) {
			Log.v(TAG, "getTitle .......... " + title);
			if (!TextUtils.isEmpty(title)) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mTitleView.setText(title);
					}
				});
			}
		}
	}

}
