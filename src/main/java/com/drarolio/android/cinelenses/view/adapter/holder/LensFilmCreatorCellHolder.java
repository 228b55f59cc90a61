/*
 * Shows one lens tied to a film, with series name, lens and an optional serial number, inside a
 * swipe layout. Its delete button passes the stored ImdbLens to the base class listener.
 * initComponent binds the views and sets the listeners; setText stores each item and fills the
 * texts, and getData returns that item.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.ImdbLens;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.daimajia.swipe.SwipeLayout;

public class LensFilmCreatorCellHolder extends HolderRecyclerCinelensView<ImdbLens> {

    @BindView(R.id.swipelayout)
    SwipeLayout swipelayout;

    @BindView(R.id.serie)
    TextView serie;

    @BindView(R.id.focal)
    TextView focal;

    @BindView(R.id.serialnumber)
    TextView serialnumber;

    @BindView(R.id.btndelete)
    AppCompatButton btndelete;

    @BindView(R.id.parentCell)
    LinearLayout parentcell;

    private ImdbLens data;

    public LensFilmCreatorCellHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void initComponent() {
        ButterKnife.bind(this, itemView);
        parentcell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the swipe layout, and returning false leaves the event
                // unconsumed.
                swipelayout.open();
                return false;
            }
        });
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener gets the item stored by the latest setText; without a listener the
               // tap is ignored.
               if(listenerClick!=null){
                   listenerClick.selectElement(data);
               }
            }
        });
    }

    @Override
    public void setText(ImdbLens item) {
        data=item;
        serie.setText(data.getNameSerie());
        focal.setText(data.getLensSerie());
        // A null or empty serial clears the text, so a recycled row loses the old value.
        if(data.getNseries()!=null && !data.getNseries().isEmpty()){
            serialnumber.setText(data.getNseries());
        }
        else{
            serialnumber.setText("");
        }
    }

    @Override
    public ImdbLens getData() {
        return data;
    }
}
