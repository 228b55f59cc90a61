/*
 * Shows one saved list (a Car) as a row. setText keeps the Car and writes its name and counts. The
 * tap listener, set once in initComponent, opens whichever Car was bound last.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drarolio.android.cinelenses.MyListActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.Car;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;

/**
 * Row of a saved list in MyListActivity: its name and how many series and lenses it holds. A tap
 * opens the list.
 */
public class CarCellHolder extends HolderRecyclerCinelensView<Car> {

    private TextView name;
    private TextView content;
    private Car data;

    public CarCellHolder(View row, Activity activity) {
        super(row, activity);
    }

    @Override
    public void initComponent() {
        name = itemView.findViewById(R.id.name);
        content = itemView.findViewById(R.id.listcontent);
        // The listener reads the data field when tapped, not when set, so a recycled row opens the
        // Car bound to it now; the cast needs the holder's activity to be a MyListActivity.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyListActivity) getActivity()).openList(data);
            }
        });
    }

    @Override
    public void setText(Car data) {
        this.data = data;
        name.setText(data.getName());
        // A Car with 2 series and 5 lenses reads "2 series, 5 lenses"; there is no singular form,
        // so 1 reads "1 series, 1 lenses".
        content.setText(data.getSeries().size() + " series, " + data.getLens().size() + " lenses");
    }

    @Override
    public Car getData() {
        return data;
    }
}
