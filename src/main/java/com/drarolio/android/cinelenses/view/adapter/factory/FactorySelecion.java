/*
 * Builds the rows of a selection screen for RecyclerAdapterCinelens in the same way as the search
 * factory: the cell's type is the view type, and TYPE_LENS picks the lens layout and holder while
 * any other value picks the serie ones. It inflates the search row layouts but binds them with
 * selection holders, which get the SelectionActivity.
 */
package com.drarolio.android.cinelenses.view.adapter.factory;

import android.view.View;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.SelectionActivity;
import com.drarolio.android.cinelenses.model.cell.CellSearch;
import com.drarolio.android.cinelenses.view.adapter.holder.LensesSelectionCellHolder;
import com.drarolio.android.cinelenses.view.adapter.holder.SelectionHolder;
import com.drarolio.android.cinelenses.view.adapter.holder.SerieSelectionCellHolder;

/**
 * Rows of a selection (a Car): a serie row for type 0 cells and a lens row for type 1 cells
 * (CellSearch.TYPE_SERIE, CellSearch.TYPE_LENS).
 */
public class FactorySelecion implements FactoryHolderCinelens<CellSearch> {

    private final SelectionActivity activity;

    public FactorySelecion(SelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(CellSearch item) {
        return item.getType();
    }

    @Override
    public int getLayout(int viewType) {
        // The selection reuses the search screen's two row layouts; only the holders below differ.
        return viewType == CellSearch.TYPE_LENS ? R.layout.cell_lenses_search_holder : R.layout.cell_serie_search_holder;
    }

    @Override
    public SelectionHolder getInstanceHolder(View v, int viewType) {
        // This is the same test as getLayout, so a lens holder always gets the lens layout whose
        // views it looks up.
        if (viewType == CellSearch.TYPE_LENS) {
            return new LensesSelectionCellHolder(v, activity);
        }
        return new SerieSelectionCellHolder(v, activity);
    }
}
