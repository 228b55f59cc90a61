/*
 * Shows one row for an Imdb item. setText stores the item and fills a "title (year)" line, an HTML
 * description, a serial-number line and a poster. The rental button hands the stored item to the
 * click listener held by the base class. initComponent must run before setText, because it binds
 * the widget fields and attaches that listener. The listener and getData both read the same data
 * field, so a click reports the last item passed to setText.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.Imdb;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImdbCellHolder extends HolderRecyclerCinelensView<Imdb> {

    private Imdb data;

    @BindView(R.id.parentcell)
    LinearLayout parentcell;

    @BindView(R.id.titlefilm)
    TextView titlefilm;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.serialnumber)
    TextView serialnumber;

    @BindView(R.id.rentalserial)
    AppCompatButton rentalserial;

    @BindView(R.id.poster)
    SimpleDraweeView poster;

    public ImdbCellHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void initComponent() {
        ButterKnife.bind(this, itemView);
        rentalserial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click is ignored; data is read at click time, so a recycled
                // row reports its newest item.
                if(listenerClick!=null){
                    listenerClick.selectElement(data);
                }
            }
        });
    }

    @Override
    public void setText(Imdb item) {
        data=item;
        // Title Alien with year 1979 gives "Alien (1979)"; a missing title gives " (1979)", and a
        // missing year gives just the title.
        StringBuilder builder = new StringBuilder();
        if (data != null && data.getTitle()!=null) builder.append(data.getTitle());
        if (data != null && data.getYear()!=null) {
            builder.append(" (");
            builder.append(data.getYear());
            builder.append(")");
        }
        titlefilm.setText(builder.toString());
        if(data.getDescription()!=null) {
            // Html.FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use the
            // one-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                description.setText(Html.fromHtml(data.getDescription(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                description.setText(Html.fromHtml(data.getDescription()));
            }
        } else {
            description.setText("");
        }
        // The rental button shows only when the serial number is non-empty; both branches set text
        // and visibility, so a recycled row drops the previous values.
        if(data.getNseries()!=null && !data.getNseries().isEmpty()){
            serialnumber.setText("Serial Number: "+data.getNseries());
            rentalserial.setVisibility(View.VISIBLE);
        }else{
            serialnumber.setText("");
            rentalserial.setVisibility(View.GONE);
        }
        // Setting a null Uri clears the image, so a recycled cell never keeps the previous row's
        // poster.
        if (data != null && data.getImg()!=null) {
            Uri uri = Uri.parse(data.getImg());
            poster.setImageURI(uri);
        } else {
            poster.setImageURI((Uri) null);
        }
    }

    @Override
    public Imdb getData() {
        return data;
    }
}
