/*
 * Builds the search result rows for RecyclerAdapterCinelens. A cell's own type is its view type,
 * and that same type picks both the layout to inflate and the holder that binds the inflated row.
 * Each holder gets the SearchActivity, so its taps can reach that screen.
 */
package com.drarolio.android.cinelenses.view.adapter.factory;

import android.view.View;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.SearchActivity;
import com.drarolio.android.cinelenses.model.cell.CellSearch;
import com.drarolio.android.cinelenses.view.adapter.holder.LensesSearchCellHolder;
import com.drarolio.android.cinelenses.view.adapter.holder.SelectionHolder;
import com.drarolio.android.cinelenses.view.adapter.holder.SerieSearchCellHolder;

/**
 * Rows of the search results: a serie row for type 0 cells and a lens row for type 1 cells
 * (CellSearch.TYPE_SERIE, CellSearch.TYPE_LENS).
 */
public class FactorySearch implements FactoryHolderCinelens<CellSearch> {

    private final SearchActivity activity;

    public FactorySearch(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(CellSearch item) {
        // The cell's type is passed through unchanged, so the adapter's view types are exactly
        // CellSearch's type values.
        return item.getType();
    }

    @Override
    public int getLayout(int viewType) {
        // Any type other than TYPE_LENS falls back to the serie layout; getInstanceHolder makes
        // the same test, so layout and holder stay matched.
        return viewType == CellSearch.TYPE_LENS ? R.layout.cell_lenses_search_holder : R.layout.cell_serie_search_holder;
    }

    @Override
    public SelectionHolder getInstanceHolder(View v, int viewType) {
        if (viewType == CellSearch.TYPE_LENS) {
            return new LensesSearchCellHolder(v, activity);
        }
        return new SerieSearchCellHolder(v, activity);
    }
}
