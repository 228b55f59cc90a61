package com.drarolio.android.cinelenses.view.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarolio.android.cinelenses.view.listener.SwipeRefreshCinelensListener;

/**
 * A SwipeRefreshLayout that asks its listener whether the child can still scroll up, for a child
 * (a WebView) whose scrolling the layout cannot see by itself.
 */
public class SwipeRefreshLayoutCinelens extends SwipeRefreshLayout {

    private SwipeRefreshCinelensListener listener;

    public SwipeRefreshLayoutCinelens(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SwipeRefreshCinelensListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean canChildScrollUp() {
        if (listener != null) {
            return listener.canSwipeRefreshChildScrollUp();
        }
        return super.canChildScrollUp();
    }
}
