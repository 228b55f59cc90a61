/*
 * Binds one CellNav entry to a navigation row. setText first resets the row's swipe state, then
 * fills up to three level lines, a name and an image chosen by the entry's type, and finally calls
 * iniEvent to wire the taps. The data field and the isOpenSwipe flag are shared between binding
 * and the click, long-click and swipe callbacks, so each callback reads whatever entry was bound
 * last. Manufacturer rows, and series rows that have a sale URL, can be swiped open to show action
 * buttons, and a tap on an open row closes it instead of navigating. Otherwise a tap asks
 * HomeActivity to move to a next step, chosen from the entry's type and order.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.SearchActivity;
import com.drarolio.android.cinelenses.model.cell.CellNav;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.drarolio.android.cinelenses.view.fragment.NavFragment;
import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row holder for the navigation lists. initComponent must have run before setText, because setText
 * and iniEvent dereference every view that initComponent looks up.
 */
public class NavCellHolder extends HolderRecyclerCinelensView<CellNav> {

    /**
     * Image view that loads the entry's picture from a URI built in setImage.
     */
    private SimpleDraweeView  imgNav;
    /**
     * Up to three optional text lines. Each line is hidden when its value is null or blank after
     * trimming.
     */
    private TextView level1;
    private TextView level2;
    private TextView level3;
    /**
     * Label for the entry's name; setName fills it according to the entry's type.
     */
    private TextView namecell;
    private LinearLayout parentCell;

    /**
     * Swipe container that reveals the action panels. Each bind enables it only for rows that have
     * actions to show.
     */
    private SwipeLayout swipelayout;
    private AppCompatImageButton btnsale;
    private AppCompatImageButton btndetail;
    private AppCompatImageButton btnBuy;

    /**
     * Panels wrapping the action buttons. The visibility of these panels, not of the buttons,
     * decides which actions a swiped row shows.
     */
    private RelativeLayout panelbtnDetail;
    private RelativeLayout panelbtnSale;
    private RelativeLayout panelbtnBuy;

    /**
     * Entry from the latest bind. The listeners read this field when they fire rather than a
     * captured copy, so rebinding a recycled row redirects them to the new entry.
     */
    private CellNav data;
    /**
     * True between the swipe listener's onOpen and onClose calls. The row click checks it to
     * decide whether to close the row or to navigate.
     */
    private boolean isOpenSwipe = false;
    /** The swipe listener added by the last bind, removed by the next one. */
    private SwipeLayout.SwipeListener swipeListener;

    /**
     * Passes the row view and activity to the base holder; the views are looked up later in
     * initComponent.
     */
    public NavCellHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    /**
     * Caches the row's child views by id so that binding does not search the view tree each time.
     */
    @Override
    public void initComponent() {
        this.parentCell = this.itemView.findViewById(R.id.parentCell);
        this.imgNav = this.itemView.findViewById(R.id.imgNav);
        this.level1 = this.itemView.findViewById(R.id.level1);
        this.level2 = this.itemView.findViewById(R.id.level2);
        this.level3 = this.itemView.findViewById(R.id.level3);
        this.namecell = this.itemView.findViewById(R.id.namecell);

        this.swipelayout = this.itemView.findViewById(R.id.swipelayout);
        this.btndetail = this.itemView.findViewById(R.id.btndetail);
        this.btnsale = this.itemView.findViewById(R.id.btnsale);
        this.panelbtnDetail = this.itemView.findViewById(R.id.panelbtnDetail);
        this.panelbtnSale = this.itemView.findViewById(R.id.panelbtnSale);

        this.btnBuy = this.itemView.findViewById(R.id.btnBuy);
        this.panelbtnBuy = this.itemView.findViewById(R.id.panelbtnBuy);

    }

    /**
     * Binds an entry, on both the first bind and every rebind of a recycled row. Because the
     * holder may still carry the previous entry's listener and enabled flag, the swipe state is
     * reset before anything else.
     */
    @Override
    public void setText(CellNav cellNav){
        this.data = cellNav;
        // Without these resets, a recycled row could open a swipe that the new entry has no
        // actions for, and the old listener would keep writing isOpenSwipe.
        this.isOpenSwipe = false;
        this.swipelayout.setSwipeEnabled(false);
        this.swipelayout.removeSwipeListener(this.swipeListener);

        if(this.data != null){
            // Non-blank level1 text wins. Only a camera-type row with blank level1 falls back to
            // the camera name under its resolution: for example, level1 "  " with a resolution
            // whose camera is named X shows X. Anything else hides the line.
            if(this.data.getLevel1() != null && !this.data.getLevel1().trim().isEmpty()){
                this.level1.setVisibility(View.VISIBLE);
                this.level1.setText(this.data.getLevel1());
            }else if(this.data.getType() == NavFragment.TYPE_CAMERA && this.data.getResolution() != null && this.data.getResolution().getCamera() != null && this.data.getResolution().getCamera().getName() != null){
                this.level1.setVisibility(View.VISIBLE);
                this.level1.setText(this.data.getResolution().getCamera().getName());
            }else{
                this.level1.setVisibility(View.GONE);
            }

            // Levels 2 and 3 have no fallback. A value made only of spaces hides the line, and a
            // non-blank value is shown untrimmed.
            if(this.data.getLevel2() != null && !this.data.getLevel2().trim().isEmpty()){
                this.level2.setVisibility(View.VISIBLE);
                this.level2.setText(this.data.getLevel2());
            }else{
                this.level2.setVisibility(View.GONE);
            }
            if(this.data.getLevel3() != null && !this.data.getLevel3().trim().isEmpty()){
                this.level3.setVisibility(View.VISIBLE);
                this.level3.setText(this.data.getLevel3());
            }else{
                this.level3.setVisibility(View.GONE);
            }

            // Manufacturer rows always get a swipe with the detail panel. The sale panel depends
            // on contentSale, and the buy panel is hidden.
            if(NavFragment.TYPE_MANUFACTURE == this.data.getType()){
                this.swipelayout.setSwipeEnabled(true);
                // This listener only mirrors the open and closed states into isOpenSwipe; the
                // other callbacks are required by the interface and do nothing.
                this.swipeListener = new SwipeLayout.SwipeListener() {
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
                };
                // The instance is kept in the field so that the next bind can remove exactly this
                // listener.
                this.swipelayout.addSwipeListener(this.swipeListener);

                // The detail panel is shown, and the sale panel is hidden unless contentSale is
                // Boolean true. A null value counts as false.
                this.panelbtnDetail.setVisibility(View.VISIBLE);
                if(this.data.getManufacture().getContentSale() == null || !this.data.getManufacture().getContentSale()){
                    this.panelbtnSale.setVisibility(View.GONE);
                }else{
                    this.panelbtnSale.setVisibility(View.VISIBLE);
                }

                // The buy action belongs to series rows, so it is hidden here even if a previous
                // series bind showed it.
                this.panelbtnBuy.setVisibility(View.GONE);


            }else if(NavFragment.TYPE_SERIE == this.data.getType()){


                // Series rows swipe only when the series has a non-empty sale URL, and then they
                // show only the buy panel. Without a URL, the row keeps swipe disabled from the
                // reset above, and its long press opens nothing.
                if(this.data.getSerie().getUrlSale() != null && !this.data.getSerie().getUrlSale().isEmpty()){
                    this.swipelayout.setSwipeEnabled(true);

                    // Same open and closed bookkeeping as the manufacturer listener, registered
                    // under the same field so that it is removed on rebind.
                    this.swipeListener = new SwipeLayout.SwipeListener() {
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
                    };
                    this.swipelayout.addSwipeListener(this.swipeListener);

                    // Detail and sale are manufacturer actions, so both are hidden and only buy is
                    // revealed.
                    this.panelbtnDetail.setVisibility(View.GONE);
                    this.panelbtnSale.setVisibility(View.GONE);

                    this.panelbtnBuy.setVisibility(View.VISIBLE);

                }


            }


            // The name and the image both depend on the entry's type; these two helpers switch on
            // it separately.
            setName();
            setImage();
        }else{
            // A null entry blanks the row. Swipe was already disabled above, and iniEvent still
            // runs, so a tap listener exists but does nothing without data.
            this.level1.setVisibility(View.GONE);
            this.level2.setVisibility(View.GONE);
            this.level3.setVisibility(View.GONE);
            this.namecell.setVisibility(View.GONE);
            this.imgNav.setVisibility(View.GONE);
        }

        // Wiring runs on every bind and replaces the tap and long-press listeners that the
        // previous bind set on the same views.
        iniEvent();
    }

    /**
     * Each type reads its name from a different nested object. The name is trimmed before display,
     * and a null object, a null name or a blank name hides the label.
     */
    private void setName(){
        if(this.data != null){
            // Six types are handled; any other type value falls to the default and hides the
            // label.
            switch(this.data.getType()) {
                case NavFragment.TYPE_MARKS:
                    if(this.data.getMarks() != null && this.data.getMarks().getName() != null && !this.data.getMarks().getName().trim().isEmpty()){
                        this.namecell.setText(this.data.getMarks().getName().trim());
                        this.namecell.setVisibility(View.VISIBLE);
                    }else{
                        this.namecell.setVisibility(View.GONE);
                    }
                    break;

                case NavFragment.TYPE_MANUFACTURE:
                    if(this.data.getManufacture() != null && this.data.getManufacture().getName() != null && !this.data.getManufacture().getName().trim().isEmpty()){
                        this.namecell.setText(this.data.getManufacture().getName().trim());
                        this.namecell.setVisibility(View.VISIBLE);
                    }else{
                        this.namecell.setVisibility(View.GONE);
                    }
                    break;

                case NavFragment.TYPE_TYPE:
                    if(this.data.getTypeLens() != null && this.data.getTypeLens().getName() != null && !this.data.getTypeLens().getName().trim().isEmpty()){
                        this.namecell.setText(this.data.getTypeLens().getName().trim());
                        this.namecell.setVisibility(View.VISIBLE);
                    }else{
                        this.namecell.setVisibility(View.GONE);
                    }
                    break;

                case NavFragment.TYPE_SERIE:
                    if(this.data.getSerie() != null && this.data.getSerie().getName() != null && !this.data.getSerie().getName().trim().isEmpty()){
                        this.namecell.setText(this.data.getSerie().getName().trim());
                        this.namecell.setVisibility(View.VISIBLE);
                    }else{
                        this.namecell.setVisibility(View.GONE);
                    }
                    break;

                // Camera rows take the name from getCamera here, whereas the level1 fallback above
                // reads the camera under getResolution.
                case NavFragment.TYPE_CAMERA:
                    if(this.data.getCamera() != null && this.data.getCamera().getName() != null && !this.data.getCamera().getName().trim().isEmpty()){
                        this.namecell.setText(this.data.getCamera().getName().trim());
                        this.namecell.setVisibility(View.VISIBLE);
                    }else{
                        this.namecell.setVisibility(View.GONE);
                    }
                break;

                case NavFragment.TYPE_RESOLUTION:
                    if(this.data.getResolution() != null && this.data.getResolution().getName() != null && !this.data.getResolution().getName().trim().isEmpty()){
                        this.namecell.setText(this.data.getResolution().getName().trim());
                        this.namecell.setVisibility(View.VISIBLE);
                    }else{
                        this.namecell.setVisibility(View.GONE);
                    }
                    break;

                // Unknown types hide the label so that a recycled row does not keep a stale name.
                default:
                    this.namecell.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Builds the image URI by appending the entry's image path directly to a fixed base, with no
     * separator added. For example, a path "/x.png" gives the base followed by "/x.png". Only the
     * path's presence is checked, not whether it is empty.
     */
    private void setImage(){
        if(this.data != null){

            switch(this.data.getType()){
                case NavFragment.TYPE_MARKS:
                    if(this.data.getMarks() != null && this.data.getMarks().getPathImage() != null){
                        // The same base-plus-path concatenation is repeated in each case; only the
                        // object the path comes from changes.
                        Uri uri = Uri.parse("http://media.example/images"+this.data.getMarks().getPathImage());
                        this.imgNav.setImageURI(uri);
                        this.imgNav.setVisibility(View.VISIBLE);
                    }else{
                        this.imgNav.setVisibility(View.GONE);
                    }
                    break;

                case NavFragment.TYPE_MANUFACTURE:
                    if(this.data.getManufacture() != null && this.data.getManufacture().getPathImage() != null){
                        Uri uri = Uri.parse("http://media.example/images"+this.data.getManufacture().getPathImage());
                        this.imgNav.setImageURI(uri);
                        this.imgNav.setVisibility(View.VISIBLE);
                    }else{
                        this.imgNav.setVisibility(View.GONE);
                    }
                    break;

                case NavFragment.TYPE_TYPE:
                    if(this.data.getTypeLens() != null && this.data.getTypeLens().getPathImage() != null){
                        Uri uri = Uri.parse("http://media.example/images"+this.data.getTypeLens().getPathImage());
                        this.imgNav.setImageURI(uri);
                        this.imgNav.setVisibility(View.VISIBLE);
                    }else{
                        this.imgNav.setVisibility(View.GONE);
                    }
                    break;

                case NavFragment.TYPE_SERIE:
                    if(this.data.getSerie() != null && this.data.getSerie().getPathImage() != null){
                        Uri uri = Uri.parse("http://media.example/images"+this.data.getSerie().getPathImage());
                        this.imgNav.setImageURI(uri);
                        this.imgNav.setVisibility(View.VISIBLE);
                    }else{
                        this.imgNav.setVisibility(View.GONE);
                    }
                    break;

                // Camera rows show the image of their manufacturer, not one belonging to the
                // camera itself.
                case NavFragment.TYPE_CAMERA:
                    if(this.data.getCamera() != null && this.data.getCamera().getManufacture() != null && this.data.getCamera().getManufacture().getPathImage() != null){
                        Uri uri = Uri.parse("http://media.example/images"+this.data.getCamera().getManufacture().getPathImage());
                        this.imgNav.setImageURI(uri);
                        this.imgNav.setVisibility(View.VISIBLE);
                    }else {
                        this.imgNav.setVisibility(View.GONE);
                    }
                    break;

                // Resolution rows have no case in this switch, so they fall to the default and
                // show no image.
                default:
                    this.imgNav.setVisibility(View.GONE);
                    break;
            }

        }
    }

    /**
     * Sets the row's tap listener on every bind, then, depending on the type, the long press and
     * the action buttons. All of the listeners read data and isOpenSwipe at the moment they fire.
     */
    private void iniEvent(){
        this.parentCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open swipe captures the first tap: the row closes and nothing else happens.
                if(swipelayout.isSwipeEnabled() && isOpenSwipe){
                    swipelayout.close();
                }else if(data != null && activity !=null && activity instanceof HomeActivity){
                    // Navigation happens only inside HomeActivity; in any other activity, a tap on
                    // a closed row does nothing. The step depends on type and order. For example,
                    // a manufacturer row with ORDER_TYPE goes to goToStep3, with ORDER_COVERAGE to
                    // goToStep4, and with any other order to goToStep2.
                    switch(data.getType()){
                        case NavFragment.TYPE_MARKS:
                            //Marca
                            if(data.getOrder() == NavFragment.ORDER_TYPE){
                                ((HomeActivity)activity).goToStep2(data);
                            }else if(data.getOrder() == NavFragment.ORDER_COVERAGE){
                                ((HomeActivity)activity).goToStep31(data);
                            }else{
                                ((HomeActivity)activity).goToStep4(data);
                            }
                            break;

                        case NavFragment.TYPE_MANUFACTURE:
                            //Fabricante
                            if(data.getOrder() == NavFragment.ORDER_TYPE){
                                ((HomeActivity)activity).goToStep3(data);
                            }else if(data.getOrder() == NavFragment.ORDER_COVERAGE){
                                ((HomeActivity)activity).goToStep4(data);
                            }else{
                                ((HomeActivity)activity).goToStep2(data);
                            }
                            break;

                        case NavFragment.TYPE_TYPE:
                            //tipoObjetivo; con orden 1 no navega
                            if(data.getOrder() != NavFragment.ORDER_TYPE){
                                // For this type, ORDER_COVERAGE goes to goToStep21 and any other
                                // non-type order goes to goToStep3.
                                if(data.getOrder() == NavFragment.ORDER_COVERAGE){
                                    ((HomeActivity)activity).goToStep21(data);
                                }else{
                                    ((HomeActivity)activity).goToStep3(data);
                                }
                            }
                            break;

                        // Series, camera and resolution rows ignore the order and always take a
                        // fixed destination.
                        case NavFragment.TYPE_SERIE:
                            //Es serie
                            ((HomeActivity)activity).goToSerie(data);
                            break;

                        case NavFragment.TYPE_CAMERA:
                            //Es camara
                            ((HomeActivity)activity).goToResolution(data);
                            break;

                        case NavFragment.TYPE_RESOLUTION:
                            //Es resolucion
                            ((HomeActivity)activity).goToStep2(data);
                            break;
                    }
                }
            }
        });

        // Only types 1 and 3 get a long press and action buttons, and that needs data. The long
        // press of an earlier bind goes first.
        this.parentCell.setOnLongClickListener(null);
        // A null entry leaves the row with only the tap listener set above.
        if(this.data == null){
            return;
        }

        // Manufacturer rows open their swipe on a long press as well as by dragging.
        if(NavFragment.TYPE_MANUFACTURE == this.data.getType()){
            this.parentCell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Outside HomeActivity, the long press is not consumed, and lifting the finger
                    // then delivers the ordinary tap.
                    if(data != null && activity !=null && activity instanceof HomeActivity){
                        swipelayout.open();
                        // Consumed, so lifting the finger delivers no click, which would navigate
                        // away or close the row just opened.
                        return true;
                    }
                    return false;
                }
            });

            // Detail asks HomeActivity to open the manufacturer's detail screen, identified by the
            // manufacturer's name.
            this.btndetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data != null && activity !=null && activity instanceof HomeActivity){
                        ((HomeActivity) activity).goToDetailManu(data.getManufacture().getName());
                    }
                }
            });

            // Sale starts SearchActivity directly with the manufacturer's name in the
            // NAME_MANUFACTURE extra. Unlike the other actions, it goes through getActivity with
            // no HomeActivity check.
            this.btnsale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toSearch = new Intent(getActivity(), SearchActivity.class);
                    toSearch.putExtra("NAME_MANUFACTURE", data.getManufacture().getName());
                    getActivity().startActivity(toSearch);
                }
            });
        }else if(NavFragment.TYPE_SERIE == this.data.getType()){
            this.parentCell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only a row that can swipe (its series has a sale URL) opens; otherwise the
                    // long press is left unconsumed and lifting the finger taps the row.
                    if(swipelayout.isSwipeEnabled() && data != null && activity !=null && activity instanceof HomeActivity){
                        swipelayout.open();
                        return true;
                    }
                    return false;
                }
            });

            // Buy hands the series sale URL to HomeActivity.goToWeb with false as the second
            // argument.
            this.btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data != null && activity !=null && activity instanceof HomeActivity){
                        ((HomeActivity)activity).goToWeb(data.getSerie().getUrlSale(), false);
                    }
                }
            });
        }

    }

    /**
     * Returns the entry from the latest bind, which is null if that bind received null.
     */
    @Override
    public CellNav getData() {
        return this.data;
    }
}
