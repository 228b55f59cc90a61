/*
 * Common base typed to CellSearch for the serie row holders. It adds nothing beyond passing the
 * row and activity to its parent.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.drarolio.android.cinelenses.model.cell.CellSearch;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;

public abstract class SelectionHolder extends HolderRecyclerCinelensView<CellSearch> {
    public SelectionHolder(View row, Activity activity) {
        super(row, activity);
    }
}
