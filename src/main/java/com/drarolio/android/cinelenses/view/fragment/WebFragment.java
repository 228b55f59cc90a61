/*
 * Shows a web page in a WebView inside a pull-to-refresh layout. newInstance stores the address in
 * the fragment arguments, and onCreate reads it back. onCreateView then finds the views, attaches
 * the clients, applies browser settings, hooks the refresh gesture and starts the first load. Each
 * load or reload turns the refresh spinner on, and finishLoad turns it off. The fragment also
 * registers itself as the swipe layout's listener, reporting whether the page is scrolled down.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.view.components.SwipeRefreshLayoutCinelens;
import com.drarolio.android.cinelenses.view.components.WebChromeViewClientCinelens;
import com.drarolio.android.cinelenses.view.components.WebViewClientCinelens;
import com.drarolio.android.cinelenses.view.listener.SwipeRefreshCinelensListener;

public class WebFragment extends Fragment implements SwipeRefreshCinelensListener {

    private WebView engine;
    private SwipeRefreshLayoutCinelens swipeRefreshLayout;
    private RelativeLayout container;
    private LinearLayout error;

    private String url;

    private WebChromeClient chromeClient;
    private WebViewClientCinelens webViewClient;
    private static WebFragment instance;

    /**
     * Keeping the address in the arguments Bundle lets it survive when the framework recreates the
     * fragment from its saved state.
     */
    public static WebFragment newInstance(String url) {
        WebFragment webFragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        webFragment.setArguments(args);
        return webFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance; a fragment built without them gets null from
        // getArguments() here.
        url = getArguments().getString("url");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View web = inflater.inflate(R.layout.web_fragment, container, false);
        // The order matters: views must be found before settings and listeners touch engine and
        // swipeRefreshLayout, and loading comes last.
        initComponents(web);
        configurareBrowser();
        initEvent();
        initLoad(url);
        return web;
    }

    public void initComponents(View web) {
        container = web.findViewById(R.id.container);
        engine = web.findViewById(R.id.web_engine);
        swipeRefreshLayout = web.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setListener(this);
        error = web.findViewById(R.id.error);
        // The clients get the swipe layout, the error view and this fragment, so they can reach
        // the page's visible state.
        chromeClient = new WebChromeViewClientCinelens(container, swipeRefreshLayout, this, error);
        webViewClient = new WebViewClientCinelens(swipeRefreshLayout, this,error);
        engine.setWebViewClient(new WebViewClientCinelens(swipeRefreshLayout, this,error));
        engine.setWebChromeClient(chromeClient);
    }

    private void configurareBrowser() {
        WebSettings conf = engine.getSettings();
        conf.setBuiltInZoomControls(true);
        conf.setJavaScriptEnabled(true);
        conf.setAllowContentAccess(true);
        conf.setAllowFileAccess(false);
        conf.setAllowFileAccessFromFileURLs(false);
        conf.setAllowUniversalAccessFromFileURLs(false);
        conf.setDatabaseEnabled(true);
        conf.setCacheMode(WebSettings.LOAD_DEFAULT);
        conf.setDomStorageEnabled(true);
        conf.setAppCacheEnabled(true);
        conf.setBlockNetworkImage(false);
        conf.setBlockNetworkLoads(false);
        // With multiple windows supported, window-opening requests go to the WebChromeClient
        // rather than replacing the current page.
        conf.setSupportMultipleWindows(true);
        conf.setSaveFormData(true);
        conf.setJavaScriptCanOpenWindowsAutomatically(true);

    }

    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reloads whatever page is currently shown, which may not be the starting
                // url.
                refreshWeb(null);
            }

        });
    }

    public void initLoad() {
    }
    public void initLoad(String url) {
        if(!url.startsWith("http://") && !url.startsWith("https://")){
            url = "http://"+url;
        }
        // The spinner is shown before the load starts, so it covers the whole request.
        swipeRefreshLayout.setRefreshing(true);
        engine.loadUrl(url);

    }

    public void refreshWeb(String url) {
        swipeRefreshLayout.setRefreshing(true);
        engine.reload();
    }

    public void finishLoad() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // A scrollY of 0 means the page is at its top, so this returns false and a pull can
        // trigger refresh.
        return engine.getScrollY() > 0;
    }
}
