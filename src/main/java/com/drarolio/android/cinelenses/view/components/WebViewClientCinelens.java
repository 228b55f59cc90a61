package com.drarolio.android.cinelenses.view.components;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.drarolio.android.cinelenses.view.fragment.WebFragment;

/**
 * Page events of WebFragment's browser: a finished page stops the refresh spinner, a page that
 * fails to load shows the error panel, and the next page hides it again.
 */
public class WebViewClientCinelens extends WebViewClient {

    private final SwipeRefreshLayoutCinelens swipeRefresh;
    private final WebFragment fragment;
    private final LinearLayout error;

    public WebViewClientCinelens(SwipeRefreshLayoutCinelens swipeRefresh, WebFragment fragment, LinearLayout error) {
        this.swipeRefresh = swipeRefresh;
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        error.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.finishLoad();
    }

    /**
     * Called for errors of the main page only (the newer overload forwards those here).
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        error.setVisibility(View.VISIBLE);
        swipeRefresh.setRefreshing(false);
    }
}
