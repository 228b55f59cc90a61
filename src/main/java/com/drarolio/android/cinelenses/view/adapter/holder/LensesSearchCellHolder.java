/*
 * Binds one CellSearch item to a swipeable row in a lens search list, showing the specifications,
 * the manufacturer and series names, a cart toggle and a rental button. The host activity must be
 * a SearchActivity, because the cart state lives there. Each bind sets the item's selected flag
 * from carContainsLens, and each tap flips that flag and calls addLensToCar or removeLensToCar.
 * initComponent wires the views and the swipe handling, and it must run before setText, which
 * rewrites every view on each bind. The isOpenSwipe flag is shared by the swipe listener and the
 * row tap handler, so a tap toggles the row open or closed.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.SearchActivity;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.cell.CellSearch;
import com.daimajia.swipe.SwipeLayout;

public class LensesSearchCellHolder extends SelectionHolder {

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
    private LinearLayout parentCell;
    private AppCompatImageButton btnrental;
    /**
     * True while the swipe layout is open. The swipe callbacks set it after a drag, and the row
     * tap handler sets it right after it calls open or close.
     */
    private Boolean isOpenSwipe = false;

    public LensesSearchCellHolder(View itemView, Activity activity) {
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

        // Only onOpen and onClose act, recording where each swipe ends so the next row tap goes
        // the right way.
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
                // A tap does nothing while swipe is disabled. The flag is set here, before the
                // callbacks fire, so a quick second tap undoes the first.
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
        // Kept for getData. The listeners set below capture this call's data, so they are
        // registered again on every bind and act on the item the reused row now shows.
        this.data = data;
        if (this.data != null && this.data.getLens() != null) {
            Lens lens = this.data.getLens();
            // Each text view is written on every path, and is left empty when the value or its
            // name is missing, so no text carries over from an item bound earlier.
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
            // Year, mount and coverage come straight from the lens, not through a nested name.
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

            // Manufacturer and series names follow the same rule: the name if both the object and
            // its name exist, else an empty string.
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

            // Shown again because the empty branch hides it, and this row may be a reused one.
            this.deletebtn.setVisibility(View.VISIBLE);
            // The selected flag is recomputed from the activity's cart on every bind, not kept
            // from the item, so the icon follows what the cart holds now. This cast requires the
            // holder's activity to be a SearchActivity.
            this.data.setSelected(((SearchActivity) getActivity()).carContainsLens(this.data.getLens()));

            if (this.data.isSelected()) {
                this.deletebtn.setImageResource(R.drawable.cartselected);
            } else {
                this.deletebtn.setImageResource(R.drawable.cartnotselected);
            }

            // The flag flips first, then the icon and the cart move the same way. A lens not in
            // the cart becomes selected, shows cartselected and goes to addLensToCar, and a second
            // tap reverses all three.
            this.deletebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data.setSelected(!data.isSelected());
                    if (data.isSelected()) {
                        deletebtn.setImageResource(R.drawable.cartselected);
                        ((SearchActivity) getActivity()).addLensToCar(data.getLens(), true);
                    } else{
                        deletebtn.setImageResource(R.drawable.cartnotselected);
                        ((SearchActivity) getActivity()).removeLensToCar(data.getLens(), true);
                    }

                }
            });

            // Opens HomeActivity for this lens, with its id under LENS_ID and the display name
            // built below under LENS_NAME.
            this.btnrental.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Series name (empty for a lens without one), a space, then the focal name if
                    // present. Series "A" with focal "50mm" gives "A 50mm"; without a focal it gives
                    // "A ", and without a series " 50mm".
                    String nameLens = (data.getLens().getSerie() != null && data.getLens().getSerie().getName() != null ? data.getLens().getSerie().getName() : "") + " " + (data.getLens().getFocal() != null && data.getLens().getFocal().getName() != null ? data.getLens().getFocal().getName() : "");
                    // The intent is built from the holder's activity, which also starts it.
                    intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("LENS_ID", data.getLens().getId());
                    intent.putExtra("LENS_NAME", nameLens);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            // With no lens, every text view is blanked, the cart button is hidden and the rental
            // listener is detached.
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
