package com.drarolio.android.cinelenses.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarolio.android.cinelenses.view.adapter.factory.FactoryHolderCinelens;

import java.util.List;

/**
 * Adapter of every list. It binds the list it is given, not a copy, so callers may change that
 * list and call notifyDataSetChanged. Rows come either from one layout and getInstanceHolder, or
 * from a factory that picks the layout and the holder by the item's view type.
 * Its fields stay private: the anonymous subclasses read their own outer fields and methods
 * (list, items, getActivity()) by simple name.
 */
public abstract class RecyclerAdapterCinelens<H extends HolderRecyclerCinelensView<T>, T> extends RecyclerView.Adapter<H> {

    private final Context context;
    private final List<T> elements;
    private int layoutId;
    private FactoryHolderCinelens<T> factory;

    public RecyclerAdapterCinelens(Context context, List<T> elements, int layoutId) {
        this.context = context;
        this.elements = elements;
        this.layoutId = layoutId;
    }

    public RecyclerAdapterCinelens(Context context, List<T> elements, FactoryHolderCinelens<T> factory) {
        this.context = context;
        this.elements = elements;
        this.factory = factory;
    }

    /**
     * Builds the holder of a row inflated from the layout given to the constructor. Not called
     * when a factory builds the holders.
     */
    public abstract H getInstanceHolder(View v);

    @Override
    @SuppressWarnings("unchecked")
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        H holder;
        if (factory != null) {
            View v = LayoutInflater.from(context).inflate(factory.getLayout(viewType), parent, false);
            holder = (H) factory.getInstanceHolder(v, viewType);
        } else {
            View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = getInstanceHolder(v);
        }
        holder.initComponent();
        return holder;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        holder.setText(elements.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return factory != null ? factory.getItemViewType(elements.get(position)) : 0;
    }

    @Override
    public int getItemCount() {
        return elements != null ? elements.size() : 0;
    }
}
