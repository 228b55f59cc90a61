/*
 * Binds one CellSearch item to a swipeable list row that shows a lens's specifications, a cart
 * toggle and a rental button. initComponent looks up the child views and wires the swipe and
 * row-tap handling. setText writes into those views on every bind, so it needs initComponent to
 * have run first. The isOpenSwipe flag is shared by the swipe listener and the row tap handler, so
 * a tap closes an open row and opens a closed one. Cart taps flip the item's selected flag and
 * pass the new state to the SerieDetailFragment given at construction, if there is one.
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
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.cell.CellSearch;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.drarolio.android.cinelenses.view.fragment.SerieDetailFragment;
import com.daimajia.swipe.SwipeLayout;

public class LensesCellHolder extends HolderRecyclerCinelensView<CellSearch> {

    private TextView focal;
    private TextView tstop;
    private TextView minfocus;
    private TextView weight;
    private TextView length;
    private TextView fdiameter;
    private TextView year;
    private TextView mount;
    private TextView coverage;
    private CellSearch data;
    private ImageView cart;
    private SwipeLayout swipelayout;
    private LinearLayout parentCell;
    /**
     * Receives cart toggles through clickInLen. It may be null, and then a toggle only changes the
     * item's flag and the icon.
     */
    private SerieDetailFragment fragment;
    private AppCompatImageButton btnrental;
    /**
     * True while the swipe layout is open. The swipe callbacks keep it in step with drags made by
     * hand, and the row tap handler sets it right after calling open or close.
     */
    private Boolean isOpenSwipe = false;

    public LensesCellHolder(View itemView, Activity activity, SerieDetailFragment fragment) {
        super(itemView, activity);
        this.fragment = fragment;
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
        this.cart = itemView.findViewById(R.id.cart);
        this.coverage = itemView.findViewById(R.id.coverage);
        this.btnrental = itemView.findViewById(R.id.btnrental);
        this.swipelayout = itemView.findViewById(R.id.swipelayout);
        this.parentCell = itemView.findViewById(R.id.parentCell);

        // Only onOpen and onClose do work: they record where each swipe ends, so a later tap on
        // the row toggles in the right direction.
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
                // With swipe disabled neither branch runs and the tap is ignored. The flag is set
                // at once instead of waiting for onOpen or onClose, so a quick second tap sees the
                // new state.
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
        // Kept for getData. The listeners set below capture this call's data, so each rebind
        // replaces them and a reused row acts on the item it now shows.
        this.data = data;
        if (this.data != null && this.data.getLens() != null) {
            Lens lens = this.data.getLens();
            // Every text view is written on every path, with an empty string when a value or its
            // name is missing, so a recycled row never keeps text from the item it showed before.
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
            // Year, mount and coverage are read straight from the lens rather than through a
            // nested name.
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

            // Made visible again because the empty branch hides the cart, and a reused row would
            // otherwise stay without it.
            this.cart.setVisibility(View.VISIBLE);
            if (this.data.isSelected())
                this.cart.setImageResource(R.drawable.cartselected);
            else
                this.cart.setImageResource(R.drawable.cartnotselected);

            // The flag flips before the fragment is told, so clickInLen gets the new state. An
            // unselected item becomes selected, the call passes true, and then the icon switches
            // to cartselected.
            this.cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data.setSelected(!data.isSelected());
                    if (fragment != null)
                        fragment.clickInLen(data.getLens(), data.isSelected());
                    if (data.isSelected()) {
                        LensesCellHolder.this.cart.setImageResource(R.drawable.cartselected);
                    } else {
                        LensesCellHolder.this.cart.setImageResource(R.drawable.cartnotselected);
                    }
                }
            });

            // Starts HomeActivity with the lens id under LENS_ID and a display name under
            // LENS_NAME. The name is the series name, a space, then the focal name or nothing:
            // series "A" with focal "50mm" gives "A 50mm".
            this.btnrental.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    String nameLens = data.getLens().getSerie().getName() + " " + (data.getLens().getFocal() != null && data.getLens().getFocal().getName() != null ? data.getLens().getFocal().getName() : "");
                    intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("LENS_ID", data.getLens().getId());
                    intent.putExtra("LENS_NAME", nameLens);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            // With no lens to show, the texts are cleared, the cart is hidden and the rental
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
            this.cart.setVisibility(View.GONE);
            this.btnrental.setOnClickListener(null);
        }
    }

    /**
     * Returns the item passed to the last setText, which may be null.
     */
    @Override
    public CellSearch getData() {
        return this.data;
    }
}
