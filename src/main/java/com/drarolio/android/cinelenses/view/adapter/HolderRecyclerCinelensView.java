package com.drarolio.android.cinelenses.view.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarolio.android.cinelenses.view.listener.ListenerClick;

/**
 * Base of every row holder. RecyclerAdapterCinelens calls initComponent once, right after the
 * holder is built, and setText on every bind.
 */
public abstract class HolderRecyclerCinelensView<T> extends RecyclerView.ViewHolder {

    protected Activity activity;
    protected ListenerClick listenerClick;

    public HolderRecyclerCinelensView(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
    }

    /**
     * Looks up the row's views and sets the listeners that do not depend on the bound item.
     */
    public abstract void initComponent();

    /**
     * Binds one item; the row may be recycled, so every call resets the row's state.
     */
    public abstract void setText(T data);

    public abstract T getData();

    public Activity getActivity() {
        return activity;
    }

    public void setListenerClick(ListenerClick listenerClick) {
        this.listenerClick = listenerClick;
    }
}
