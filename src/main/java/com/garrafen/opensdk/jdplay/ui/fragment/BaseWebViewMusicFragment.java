/*
 * Hosts a web music page in a WebView, with a title bar, an in-page back button and a close
 * button. onCreateView inflates the layout, turns on JavaScript and storage, and lets the subclass
 * attach its bridge. It then records getUrl as the first page and loads it. The chrome client
 * shows the back button only once a page other than the first has fully loaded, and it copies page
 * titles into mTitleView. The web view client keeps navigation on https pages of the first page's
 * host and shows a wait dialog during each load. onDestroy tears the WebView down.
 */
package com.garrafen.opensdk.jdplay.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltano.main.R;

public abstract class BaseWebViewMusicFragment extends BaseOnlineFragment {
    private final String TAG = getClass().getSimpleName();

    private WebView mWebView;
    private View mRootView, mBackView;
    protected TextView mTitleView;
    private ImageView mClose;

    /**
     * Holds the first page. onCreateView replaces this initial value with getUrl, and the result
     * is both the back-button reference and the allowed host.
     */
    private String URL_FIRST = "https://www.musicsite.example/";
    private String mUrl = URL_FIRST;

    /**
     * A subclass returns false here to keep the back button hidden, because the chrome client then
     * never changes its visibility.
     */
    public boolean isShowBackButton() {
        return showBackButton;
    }

    private boolean showBackButton = true;

    private void setFirstUrl(String url) {
        Log.d(TAG, "setFirstUrl " + url);
        URL_FIRST = url;
        mUrl = url;
    }

    /**
     * Called once per onCreateView. The returned URL is loaded first and also sets which host
     * links may open.
     */
    public abstract String getUrl();

    /**
     * Runs after JavaScript is enabled and before the first loadUrl, so the bridge already exists
     * when the first page's scripts run.
     */
    public abstract void addJavascriptInterface(WebView webView);

    @Override
    public void onDestroy() {
        // Child views are removed before destroy releases the WebView, and super runs last.
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so layout params on the XML root are not resolved against
        // container.
        mRootView = inflater.inflate(R.layout.jdplay_webview_layout, null);
        mTitleView = (TextView) mRootView.findViewById(R.id.title);
        mBackView = mRootView.findViewById(R.id.back_url);
        mClose = (ImageView) mRootView.findViewById(R.id.activity_back);

        mWebView = (WebView) mRootView.findViewById(R.id.webView);

        // These settings are applied before loading, so the first page already runs with
        // JavaScript, DOM storage and database support.
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        addJavascriptInterface(mWebView);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(mChromeClient);
        // setFirstUrl must come before loadUrl so that URL_FIRST already holds the page the
        // back-button and host checks compare against.
        setFirstUrl(getUrl());
        mWebView.loadUrl(mUrl);

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only steps back through WebView history and does nothing on the first page;
                // leaving the screen is done through mClose.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
        return mRootView;
    }

    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.v(TAG, "onShowCustomView()....");
            super.onShowCustomView(view, callback);
            // The custom view, such as fullscreen video, is reported hidden at once, so these
            // requests are dismissed rather than shown.
            callback.onCustomViewHidden();
        }

        @Override
        public void onProgressChanged(final WebView view, int progress) {
            super.onProgressChanged(view, progress);
            Log.v(TAG, "onProgressChanged()....progress = " + progress + " and view url = " + view.getUrl() + " first url " + URL_FIRST);
            if (isShowBackButton() && progress == 100) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!URL_FIRST.equals(view.getUrl())) {
                            mBackView.setVisibility(View.VISIBLE);
                        } else {
                            mBackView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // Posted to the UI thread before the TextView is changed.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitleView.setText(title);
                }
            });
        }
    };

    private class MyWebViewClient extends WebViewClient {
        // The pages can call the exposed play methods, so only https pages of the first page's
        // host open here; any other link is not followed.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            return !"https".equals(uri.getScheme()) || !Uri.parse(URL_FIRST).getHost().equals(uri.getHost());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The dialog shown in onPageStarted is hidden here, so each started load, redirects
            // included, brings a show and a hide.
            hideWaitDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showWaitDialog(getString(R.string.prompt), getString(R.string.loading));
        }
    }
}
