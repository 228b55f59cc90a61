/*
 * Binds one series already in the selection list to a row showing the first lens's type, mark and
 * manufacturer, plus the series name and image. A delete button takes the place of the cart
 * toggle. setText fills the views and enables the swipe, which reveals a buy button, only when the
 * series has a sale URL. It then calls iniEvent to re-attach handlers that read the current
 * record. Deleting asks for confirmation in a dialog and, on Accept, hands the record to the
 * hosting SelectionActivity for removal.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.SelectionActivity;
import com.drarolio.android.cinelenses.model.cell.CellSearch;
import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class SerieSelectionCellHolder extends SelectionHolder {

    private SimpleDraweeView imgNav;
    private TextView level1;
    private TextView level2;
    private TextView level3;
    private TextView namecell;
    private LinearLayout parentCell;
    private ImageView deletebtn;
    private SwipeLayout swipelayout;
    private AppCompatImageButton btnBuy;

    private CellSearch data;

    /**
     * Reset on each bind, then updated by the swipe listener's onOpen and onClose callbacks.
     */
    private boolean isOpenSwipe = false;

    /** The swipe listener added by the last bind, removed before a later bind adds its own. */
    private SwipeLayout.SwipeListener swipeListener;

    public SerieSelectionCellHolder(View row, Activity activity) {
        super(row, activity);
    }

    @Override
    public void initComponent() {
        imgNav = itemView.findViewById(R.id.imgNav);
        level1 = itemView.findViewById(R.id.level1);
        level2 = itemView.findViewById(R.id.level2);
        level3 = itemView.findViewById(R.id.level3);
        namecell = itemView.findViewById(R.id.namecell);
        deletebtn = itemView.findViewById(R.id.deletebtn);
        swipelayout = itemView.findViewById(R.id.swipelayout);
        btnBuy = itemView.findViewById(R.id.btnBuy);
        parentCell = itemView.findViewById(R.id.parentCell);
    }

    @Override
    public void setText(CellSearch data) {
        this.data = data;
        isOpenSwipe = false;

        // Swiping starts disabled on every bind and is enabled below only when the series has a
        // non-empty sale URL. Rows without one never reveal the buy button.
        swipelayout.setSwipeEnabled(false);

        if(this.data != null) {
            // Only the first lens in the list supplies the type, mark and manufacturer lines. An
            // empty or null list hides all three.
            if(this.data.getSerie().getLens() != null && !this.data.getSerie().getLens().isEmpty()) {
                level1.setVisibility(View.VISIBLE);
                level1.setText(this.data.getSerie().getLens().get(0).getTypeLens().getName());
                level2.setVisibility(View.VISIBLE);
                level2.setText(this.data.getSerie().getLens().get(0).getMark().getName());
                level3.setVisibility(View.VISIBLE);
                level3.setText(this.data.getSerie().getLens().get(0).getManufacturer().getName());
            } else {
                level1.setVisibility(View.GONE);
                level2.setVisibility(View.GONE);
                level3.setVisibility(View.GONE);
            }

            // The name is trimmed before display, and a name that is blank after trimming hides
            // the line.
            if(this.data.getSerie() != null && this.data.getSerie().getName() != null && !this.data.getSerie().getName().trim().isEmpty()) {
                namecell.setText(this.data.getSerie().getName().trim());
                namecell.setVisibility(View.VISIBLE);
            } else {
                namecell.setVisibility(View.GONE);
            }

            if(this.data.getSerie().getUrlSale() != null && !this.data.getSerie().getUrlSale().isEmpty()) {
                swipelayout.setSwipeEnabled(true);

                // Dropping the previous bind's listener before adding a new one means each swipe
                // open or close reaches isOpenSwipe through a single listener, however often the
                // row is rebound.
                swipelayout.removeSwipeListener(swipeListener);
                swipeListener = new SwipeLayout.SwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout swipeLayout) {

                    }

                    @Override
                    public void onOpen(SwipeLayout swipeLayout) {
                        isOpenSwipe = true;
                    }

                    @Override
                    public void onStartClose(SwipeLayout swipeLayout) {

                    }

                    @Override
                    public void onClose(SwipeLayout swipeLayout) {
                        isOpenSwipe = false;
                    }

                    @Override
                    public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

                    }

                    @Override
                    public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

                    }
                };
                swipelayout.addSwipeListener(swipeListener);
            }

            if(this.data.getSerie() != null && this.data.getSerie().getPathImage() != null) {
                // The stored path is appended to a fixed image base with no separator added, so
                // any slash must come from the stored path.
                final Uri uri = Uri.parse("http://lens-catalog.example/images" + this.data.getSerie().getPathImage());
                imgNav.setImageURI(uri);
                imgNav.setVisibility(View.VISIBLE);
            } else {
                imgNav.setVisibility(View.GONE);
            }
        } else {
            level1.setVisibility(View.GONE);
            level2.setVisibility(View.GONE);
            level3.setVisibility(View.GONE);
            namecell.setVisibility(View.GONE);
            imgNav.setVisibility(View.GONE);
        }

        // Handlers are re-attached on every bind. Each setter replaces the previous handler, so
        // the handlers act on the record just bound.
        iniEvent();
    }

    private void iniEvent() {
        // The delete button does not remove anything itself. It only opens a confirmation dialog,
        // and removal happens only if the user accepts.
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the accept button in the detail colour and the cancel button in
                // the background colour, both read from the activity's resources.
                new MaterialDialog.Builder(getActivity())
                        .content(R.string.Areyousureyouwanttodeletetheitem)
                        .positiveText(R.string.Accept)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            // Accept passes this row's current record to
                            // SelectionActivity.removeCell and then dismisses the dialog.
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ((SelectionActivity)getActivity()).removeCell(data);
                                dialog.dismiss();
                            }
                        })
                        .positiveColor(getActivity().getResources().getColor(R.color.detail))
                        .negativeColor(getActivity().getResources().getColor(R.color.background))
                        .negativeText(R.string.Cancel)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            // Cancel only dismisses the dialog, leaving the record in place.
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        parentCell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Opens the swipe on a long press. Returning false reports the long press as not
                // consumed.
                swipelayout.open();

                return false;
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomeActivity with the series sale URL passed under the key WEB.
                Intent i = new Intent(getActivity(), HomeActivity.class);
                i.putExtra("WEB", data.getSerie().getUrlSale());
                getActivity().startActivity(i);
            }
        });
    }

    /**
     * Returns the record from the latest setText, which is null if that call passed null.
     */
    @Override
    public CellSearch getData() {
        return data;
    }
}
