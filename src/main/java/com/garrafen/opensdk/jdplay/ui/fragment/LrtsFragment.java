/*
 * Shows the LRTS mobile site and exposes a bridge named H5VideoJs, through which the page can log,
 * set the title and ask for playback. openVideo parses the page's JSON into an LrtsEntityInfo and
 * converts it to EglSong items. It then hands them to the inherited presenter with the info's
 * start index.
 */
package com.garrafen.opensdk.jdplay.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garrafen.opensdk.jdplay.entity.LrtsEntityInfo;
import com.garrafen.opensdk.jdplay.utils.MusicCastUtils;
import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.List;

public class LrtsFragment extends BaseWebViewMusicFragment {

    /**
     * This is separate from the base class's private URL_FIRST and reaches it only through getUrl.
     */
    private final String URL_FIRST = "https://m.lrts.me/?referer=yiguo";

    private static final String TAG = "LrtsFragment";

    @Override
    public String getUrl() {
        return URL_FIRST;
    }

    @Override
    public void addJavascriptInterface(WebView webView) {
        webView.addJavascriptInterface(new H5VideoJSInterface(), "H5VideoJs");
    }

    public class H5VideoJSInterface {
        @JavascriptInterface
        public void log(String log) {
            Log.v(TAG, "webjs log .......... " + log);
        }

        @JavascriptInterface
        public void openVideo(String json) {
            Log.v(TAG, "openVideo url：" + json);
            LrtsEntityInfo info = MusicCastUtils.parseLrstEntityInfo(json);
            List<EglSong> songs = MusicCastUtils.parseLrtsInfos2EglSongs(info);
            // mPresenter is created in BaseOnlineFragment.onCreateView before the page loads, so
            // it exists by the time the page can call this.
            mPresenter.play(songs, info.getIndex());
        }

        @JavascriptInterface
        public void getTitle(final String title) {
            Log.v(TAG, "getTitle .......... " + title);
            // Bridge calls arrive off the UI thread, so the update is posted; an empty or null
            // title leaves the current one in place.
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
