/*
 * Shows one film row as a title with year and a poster, and makes the whole cell clickable.
 * initComponent binds the views and makes a tap on parentcell pass the stored Film to the base
 * class listener. setText then stores each new item and redraws the row, and getData returns that
 * same item.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.Film;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImdbFilmCellHolder extends HolderRecyclerCinelensView<Film> {

    private Film data;

    @BindView(R.id.parentcell)
    LinearLayout parentcell;

    @BindView(R.id.titlefilm)
    TextView titlefilm;

    @BindView(R.id.poster)
    SimpleDraweeView poster;

    public ImdbFilmCellHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void initComponent() {
        ButterKnife.bind(this, itemView);
        parentcell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is read at click time, so the listener gets the Film that setText stored
                // last; with no listener the tap does nothing.
                if(listenerClick!=null){
                    listenerClick.selectElement(data);
                }
            }
        });
    }

    @Override
    public void setText(Film item) {
        data=item;
        // Title Heat with year 1995 gives "Heat (1995)"; a null item or null fields leave the text
        // empty or partial instead of failing.
        StringBuilder builder = new StringBuilder();
        if (data != null && data.getTitle()!=null) builder.append(data.getTitle());
        if (data != null && data.getYear()!=null) {
            builder.append(" (");
            builder.append(data.getYear());
            builder.append(")");
        }
        titlefilm.setText(builder.toString());
        // A null Uri clears the image, so a recycled row drops its old poster.
        if (data != null && data.getPoster()!=null) {
            Uri uri = Uri.parse(data.getPoster());
            poster.setImageURI(uri);
        } else {
            poster.setImageURI((Uri) null);
        }
    }

    @Override
    public Film getData() {
        return data;
    }
}
