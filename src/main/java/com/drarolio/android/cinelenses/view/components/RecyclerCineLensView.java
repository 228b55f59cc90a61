/*
 * A vertical list that, when given a listener, turns each scroll step into the current offsets
 * plus the offsets from before the step.
 */
package com.drarolio.android.cinelenses.view.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarolio.android.cinelenses.view.listener.ScrollListenerCinelens;

/**
 * The app's list view: a vertical RecyclerView that can report its scrolling to a
 * ScrollListenerCinelens.
 */
public class RecyclerCineLensView extends RecyclerView {

    private ScrollListenerCinelens listener;

    public RecyclerCineLensView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void setListener(ScrollListenerCinelens listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (listener != null) {
            int x = computeHorizontalScrollOffset();
            int y = computeVerticalScrollOffset();
            // The previous offset is the current one minus the step: with y = 300 after dy = 40,
            // the old value passed is 260.
            listener.onScrollChangedCoiasoft(x, y, x - dx, y - dy);
        }
    }
}
