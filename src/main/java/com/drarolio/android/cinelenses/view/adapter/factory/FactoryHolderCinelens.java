package com.drarolio.android.cinelenses.view.adapter.factory;

import android.view.View;

import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;

/**
 * Builds the rows of a list whose items need different row types: RecyclerAdapterCinelens asks it
 * for an item's view type, the layout of that type and the holder of an inflated row.
 */
public interface FactoryHolderCinelens<T> {

    int getItemViewType(T item);

    int getLayout(int viewType);

    HolderRecyclerCinelensView<T> getInstanceHolder(View v, int viewType);
}
