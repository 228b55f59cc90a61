/*
 * Handles the browser events WebFragment needs from Chrome. A page that reaches full progress ends
 * the fragment's loading, and each window a page opens becomes a new WebView stacked over it in
 * the container, using these same clients, until the page closes it.
 */
package com.drarolio.android.cinelenses.view.components;

import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarolio.android.cinelenses.view.fragment.WebFragment;

/**
 * Browser events of WebFragment: a fully loaded page stops the spinner, and the windows a page
 * opens (multiple windows are on) are shown over it in the container until the page closes them.
 */
public class WebChromeViewClientCinelens extends WebChromeClient {

    private final RelativeLayout container;
    private final SwipeRefreshLayoutCinelens swipeRefresh;
    private final WebFragment fragment;
    private final LinearLayout error;

    public WebChromeViewClientCinelens(RelativeLayout container, SwipeRefreshLayoutCinelens swipeRefresh, WebFragment fragment, LinearLayout error) {
        this.container = container;
        this.swipeRefresh = swipeRefresh;
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress arrives many times per page; only the final 100 ends the load, and it can do so
        // alongside the page client's onPageFinished.
        if (newProgress == 100) {
            fragment.finishLoad();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The new window gets JavaScript and the same page client, so it stops the spinner and
        // shows the error panel the same way as the main view.
        WebView window = new WebView(container.getContext());
        window.getSettings().setJavaScriptEnabled(true);
        window.setWebViewClient(new WebViewClientCinelens(swipeRefresh, fragment, error));
        // Sharing this client lets a window open windows of its own, each added on top of the
        // last.
        window.setWebChromeClient(this);
        // The window covers the whole container and, added last, draws above the views already
        // there.
        container.addView(window, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
        // Handing the view to the transport and sending the message lets the opening page load its
        // content into it; returning true says a window was made.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // Removing the view uncovers whatever lies beneath, the opener or an earlier window.
        container.removeView(window);
    }
}
