/*
 * Binds one CellSearch item to a swipeable row in the list of chosen lenses, showing the
 * specifications, the manufacturer and series names, a delete button and a rental button. A delete
 * tap opens a confirmation dialog. Only its positive button asks the host activity, which must be
 * a SelectionActivity, to drop the item through removeCell. initComponent wires the views and the
 * swipe handling, and it must run before setText, which rewrites every view each time a row is
 * bound. The isOpenSwipe flag is shared by the swipe listener and the row tap handler, so a tap
 * opens a closed row and closes an open one.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.content.Intent;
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
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.cell.CellSearch;
import com.daimajia.swipe.SwipeLayout;

public class LensesSelectionCellHolder extends SelectionHolder {

    private TextView focal;
    private TextView tstop;
    private TextView minfocus;
    private TextView weight;
    private TextView length;
    private TextView fdiameter;
    private TextView year;
    private TextView mount;
    private TextView namemanufacture;
    private TextView nameserie;
    private TextView coverage;
    private CellSearch data;
    private ImageView deletebtn;
    private SwipeLayout swipelayout;
    private AppCompatImageButton btnrental;
    private LinearLayout parentCell;
    /**
     * True while the swipe layout is open. The swipe callbacks update it after a drag, and the row
     * tap handler updates it as soon as it calls open or close.
     */
    private Boolean isOpenSwipe = false;

    public LensesSelectionCellHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void initComponent() {
        this.focal = itemView.findViewById(R.id.focal);
        this.tstop = itemView.findViewById(R.id.tstop);
        this.minfocus = itemView.findViewById(R.id.minfocus);
        this.weight = itemView.findViewById(R.id.weight);
        this.length = itemView.findViewById(R.id.length);
        this.fdiameter = itemView.findViewById(R.id.fdiameter);
        this.year = itemView.findViewById(R.id.year);
        this.mount = itemView.findViewById(R.id.mount);
        this.namemanufacture = itemView.findViewById(R.id.namemanufacture);
        this.nameserie = itemView.findViewById(R.id.nameserie);
        this.deletebtn = itemView.findViewById(R.id.deletebtn);
        this.coverage = itemView.findViewById(R.id.coverage);
        this.btnrental = itemView.findViewById(R.id.btnrental);
        this.swipelayout = itemView.findViewById(R.id.swipelayout);
        this.parentCell = itemView.findViewById(R.id.parentCell);

        // Only onOpen and onClose do work. They store where each swipe ends, so a later tap on the
        // row goes the opposite way.
        swipelayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                isOpenSwipe = true;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                isOpenSwipe = false;
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        parentCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens while swipe is disabled. The flag changes here rather than in
                // the callbacks alone, so two quick taps open and then close the row.
                if (swipelayout.isSwipeEnabled() && isOpenSwipe) {
                    swipelayout.close();
                    isOpenSwipe = false;
                }else if(swipelayout.isSwipeEnabled() && !isOpenSwipe) {
                    swipelayout.open();
                    isOpenSwipe = true;
                }
            }
        });
    }

    @Override
    public void setText(CellSearch data) {
        // Kept for getData. The delete and rental listeners below capture this call's data, so
        // each rebind replaces them and a reused row removes or rents the item it now shows.
        this.data = data;
        if (this.data != null && this.data.getLens() != null) {
            Lens lens = this.data.getLens();
            // Each text view gets a value on every path, an empty string when the value or its
            // name is missing, so a reused row shows no stale text.
            if (lens.getFocal() != null && lens.getFocal().getName() != null) {
                this.focal.setText(lens.getFocal().getName());
            } else {
                this.focal.setText("");
            }
            if (lens.getTStop() != null && lens.getTStop().getName() != null) {
                this.tstop.setText(lens.getTStop().getName());
            } else {
                this.tstop.setText("");
            }
            if (lens.getMinFocus() != null && lens.getMinFocus().getName() != null) {
                this.minfocus.setText(lens.getMinFocus().getName());
            } else {
                this.minfocus.setText("");
            }
            if (lens.getWeight() != null && lens.getWeight().getName() != null) {
                this.weight.setText(lens.getWeight().getName());
            } else {
                this.weight.setText("");
            }
            if (lens.getLength() != null && lens.getLength().getName() != null) {
                this.length.setText(lens.getLength().getName());
            } else {
                this.length.setText("");
            }
            if (lens.getFrontDiameter() != null && lens.getFrontDiameter().getName() != null) {
                this.fdiameter.setText(lens.getFrontDiameter().getName());
            } else {
                this.fdiameter.setText("");
            }
            // Year, mount and coverage are taken directly from the lens, without a nested name
            // object.
            if (lens.getYear() != null) {
                this.year.setText(lens.getYear());
            } else {
                this.year.setText("");
            }
            if (lens.getMount() != null) {
                this.mount.setText(lens.getMount());
            } else {
                this.mount.setText("");
            }
            if (lens.getCoberture() != null) {
                this.coverage.setText(lens.getCoberture());
            } else {
                this.coverage.setText("");
            }

            // Manufacturer and series names are shown too, each empty when the object or its name
            // is absent.
            if (lens.getManufacturer() != null && lens.getManufacturer().getName() != null) {
                this.namemanufacture.setText(lens.getManufacturer().getName());
            } else {
                this.namemanufacture.setText("");
            }
            if (lens.getSerie() != null && lens.getSerie().getName() != null) {
                this.nameserie.setText(lens.getSerie().getName());
            } else {
                this.nameserie.setText("");
            }

            // Made visible again because the empty branch hides it, and the row may come back
            // reused.
            this.deletebtn.setVisibility(View.VISIBLE);
            // A tap removes nothing by itself. It only opens the dialog, and the item stays in the
            // list unless the positive button is pressed.
            this.deletebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog text, button labels and button colours all come from the
                    // activity's resources.
                    new MaterialDialog.Builder(getActivity())
                            .content(R.string.Areyousureyouwanttodeletetheitem)
                            .positiveText(R.string.Accept)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                // On accept, the cell bound when this listener was set is passed
                                // to removeCell through a cast to SelectionActivity, and then the
                                // dialog is closed.
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ((SelectionActivity) getActivity()).removeCell(data);
                                    dialog.dismiss();
                                }
                            })
                            .positiveColor(getActivity().getResources().getColor(R.color.detail))
                            .negativeColor(getActivity().getResources().getColor(R.color.background))
                            .negativeText(R.string.Cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                // Cancel only closes the dialog, so the list is left as it was.
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            });


            // Opens HomeActivity for this lens, passing its id as LENS_ID and the name built below
            // as LENS_NAME.
            this.btnrental.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Series name (empty for a lens without one), a space, then the focal name if
                    // present. Series "A" with focal "50mm" gives "A 50mm"; without a focal it gives
                    // "A ", and without a series " 50mm".
                    String nameLens = (data.getLens().getSerie() != null && data.getLens().getSerie().getName() != null ? data.getLens().getSerie().getName() : "") + " " + (data.getLens().getFocal() != null && data.getLens().getFocal().getName() != null ? data.getLens().getFocal().getName() : "");
                    // The holder's activity is both the intent's context and the one that starts
                    // it.
                    intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("LENS_ID", data.getLens().getId());
                    intent.putExtra("LENS_NAME", nameLens);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            // With no lens, the texts are cleared, the delete button is hidden and the rental
            // listener is removed, so the row offers no actions.
            this.focal.setText("");
            this.tstop.setText("");
            this.minfocus.setText("");
            this.weight.setText("");
            this.length.setText("");
            this.fdiameter.setText("");
            this.year.setText("");
            this.mount.setText("");
            this.coverage.setText("");
            this.namemanufacture.setText("");
            this.nameserie.setText("");
            this.deletebtn.setVisibility(View.GONE);
            this.btnrental.setOnClickListener(null);
        }
    }

    /**
     * Returns the item from the last setText, which may be null.
     */
    @Override
    public CellSearch getData() {
        return this.data;
    }
}
