/*
 * Binds one rental shop record to a list row whose content slides aside to reveal action buttons
 * for web, map, email, call and lens search. initComponent looks up the views and registers a
 * swipe listener that keeps isOpenSwipe in step with the row. setText fills the row for each
 * record and then calls iniEvent, which re-attaches every click handler so that each handler reads
 * the currently bound record. Each action handler ends by closing the swipe, whether the activity
 * it launches started or threw.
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
import com.drarolio.android.cinelenses.model.Shop;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.daimajia.swipe.SwipeLayout;

import java.net.URLEncoder;

public class RentalCellHolder extends HolderRecyclerCinelensView<Shop> {

    private LinearLayout parentCell;

    private TextView name;
    private TextView address;
    private TextView email;
    private TextView phone;
    private TextView web;

    private SwipeLayout swipelayout;

    /**
     * Record from the latest setText call. The click handlers read it when tapped, not when
     * attached, so they act on the currently bound shop.
     */
    private Shop data;

    /**
     * Mirrors whether the swipe panel is open. The swipe listener and the row tap handler both set
     * it, and every bind resets it to false.
     */
    private boolean isOpenSwipe = false;

    private RelativeLayout panelweb;
    private AppCompatImageButton btnweb;
    private RelativeLayout panelmap;
    private AppCompatImageButton btnmap;
    private RelativeLayout panelemail;
    private AppCompatImageButton btnemail;
    private RelativeLayout panelcall;
    private AppCompatImageButton btncall;
    private RelativeLayout panellens;
    private AppCompatImageButton btnlens;

    public RentalCellHolder(View row, Activity activity) {
        super(row, activity);
    }

    /**
     * Looks up every child view and adds a swipe listener. The listener's onOpen and onClose
     * callbacks report the row's actual state back into isOpenSwipe.
     */
    @Override
    public void initComponent() {

        parentCell = itemView.findViewById(R.id.parentCell);

        name = itemView.findViewById(R.id.name);
        address = itemView.findViewById(R.id.address);
        email = itemView.findViewById(R.id.email);
        phone = itemView.findViewById(R.id.phone);
        web = itemView.findViewById(R.id.web);

        swipelayout = itemView.findViewById(R.id.swipelayout);

        panelweb = itemView.findViewById(R.id.panelweb);
        btnweb = itemView.findViewById(R.id.btnweb);
        panelmap = itemView.findViewById(R.id.panelmap);
        btnmap = itemView.findViewById(R.id.btnmap);
        panelemail = itemView.findViewById(R.id.panelemail);
        btnemail = itemView.findViewById(R.id.btnemail);
        panelcall = itemView.findViewById(R.id.panelcall);
        btncall = itemView.findViewById(R.id.btncall);
        panellens = itemView.findViewById(R.id.panellens);
        btnlens = itemView.findViewById(R.id.btnlens);

        swipelayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {

            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                // Fires when the library finishes opening, so it covers opens started by a drag as
                // well as those started by the tap handler.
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
        });
    }

    /**
     * Each text field and its matching action panel are shown only when the value is non-null and
     * not blank after trimming. For example, an address of "   " hides both the address line and
     * the map button. Lens availability checks only for a non-empty list, with no trimming.
     */
    @Override
    public void setText(Shop data) {
        this.data = data;
        // Reset so a value left by the previously bound record does not carry over. The tap
        // handler relies on it to choose between opening and closing.
        isOpenSwipe = false;

        // A null record disables swiping, so the row tap handler does nothing and no action button
        // can be revealed.
        if(this.data != null) {

            swipelayout.setSwipeEnabled(true);



            if(this.data.getName() != null && !this.data.getName().trim().isEmpty()) {
                name.setVisibility(View.VISIBLE);
                name.setText(this.data.getName());
            } else {
                name.setVisibility(View.GONE);
            }

            if(this.data.getAddress() != null && !this.data.getAddress().trim().isEmpty()) {
                address.setVisibility(View.VISIBLE);
                address.setText(this.data.getAddress());
                panelmap.setVisibility(View.VISIBLE);
            } else {
                address.setVisibility(View.GONE);
                panelmap.setVisibility(View.GONE);
            }

            if(this.data.getPhone() != null && !this.data.getPhone().trim().isEmpty()) {
                phone.setVisibility(View.VISIBLE);
                phone.setText(this.data.getPhone());
                panelcall.setVisibility(View.VISIBLE);
            } else {
                phone.setVisibility(View.GONE);
                panelcall.setVisibility(View.GONE);
            }

            if(this.data.getEmail() != null && !this.data.getEmail().trim().isEmpty()) {
                email.setVisibility(View.VISIBLE);
                email.setText(this.data.getEmail());
                panelemail.setVisibility(View.VISIBLE);
            } else {
                email.setVisibility(View.GONE);
                panelemail.setVisibility(View.GONE);
            }

            if(this.data.getWeb() != null && !this.data.getWeb().trim().isEmpty()) {
                web.setVisibility(View.VISIBLE);
                web.setText(this.data.getWeb());
                panelweb.setVisibility(View.VISIBLE);
            } else {
                web.setVisibility(View.GONE);
                panelweb.setVisibility(View.GONE);
            }

            // The lens panel depends only on the lens list having entries. Its button opens a
            // search for this shop.
            if(this.data.getLens() != null && !this.data.getLens().isEmpty()) {
                panellens.setVisibility(View.VISIBLE);
            } else {
                panellens.setVisibility(View.GONE);
            }
        } else {
            // Only the text lines are hidden here. The panels keep whatever visibility the last
            // non-null bind gave them.
            swipelayout.setSwipeEnabled(false);

            name.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
            web.setVisibility(View.GONE);
        }

        // Handlers are re-attached on every bind. Each setOnClickListener call replaces the
        // previous one, so each view keeps a single handler.
        iniEvent();
    }

    /**
     * Attaches the row tap handler and the five action button handlers. Each action first checks
     * the activity and the field it needs, then closes the swipe in a finally block.
     */
    private void iniEvent() {
        parentCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the row when swiping is enabled: an open row closes and a closed
                // row opens. When swiping is disabled, as after a null record, neither branch
                // runs. isOpenSwipe is updated here at once rather than waiting for the listener.
                if(swipelayout.isSwipeEnabled() && isOpenSwipe) {
                    swipelayout.close();
                    isOpenSwipe = false;
                } else if(swipelayout.isSwipeEnabled() && !isOpenSwipe) {
                    swipelayout.open();
                    isOpenSwipe = true;
                }
            }
        });

        btnweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a HomeActivity host shows the page through goToWeb. With any other host the
                // tap does nothing and the swipe stays open.
                if(getActivity() != null && getActivity() instanceof HomeActivity && data.getWeb() != null) {
                    try {
                        String url = data.getWeb();
                        if (!url.startsWith("http")) {
                            url = "http://" + url;
                        }

                        ((HomeActivity) getActivity()).goToWeb(url, false);
                    } catch (Exception e) {
                    } finally {
                        // Closes the swipe whether navigation succeeded or threw. The caught
                        // exception is not reported.
                        swipelayout.close();
                    }
                }
            }
        });
        btnemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null && data.getEmail() != null) {
                    try {
                        // ACTION_SEND with type message/rfc822 and the address in EXTRA_EMAIL asks
                        // for apps that send mail. Wrapping it in a chooser titled "Send mail..."
                        // lets the user pick one each time.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{data.getEmail()});
                        getActivity().startActivity(Intent.createChooser(i, "Send mail..."));
                    } catch (Exception e) {
                    } finally {
                        swipelayout.close();
                    }
                }
            }
        });
        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is cast to HomeActivity to call callPhone. Any exception thrown along
                // the way is caught, and the swipe still closes.
                if(getActivity() != null && data.getPhone() != null) {
                    try {
                        ((HomeActivity)getActivity()).callPhone(data.getPhone());
                    } catch (Exception e) {
                    } finally {
                        swipelayout.close();
                    }
                }
            }
        });
        btnmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null && data.getAddress() != null) {
                    try {
                        String geoUri = null;
                        try {
                            // Encodes the address for the query string, so "12 Main St" becomes
                            // "12+Main+St". The one-argument encode uses the platform default
                            // charset, and the catch below falls back to the raw text.
                            geoUri = "http://maps.google.com/?q=" + URLEncoder.encode(data.getAddress());
                        } catch (Exception e) {
                            // fall back to the raw address if encoding fails
                            geoUri = "http://maps.google.com/?q=" + data.getAddress();
                        }

                        Intent mapCall = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                        // Restricts the intent to the Maps app package. If that app is absent,
                        // startActivity throws ActivityNotFoundException, which the outer catch
                        // absorbs before the swipe closes.
                        mapCall.setPackage("com.google.android.apps.maps");
                        getActivity().startActivity(mapCall);
                    } catch (Exception e) {
                    } finally {
                        swipelayout.close();
                    }
                }
            }
        });
        btnlens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search starts only when the shop lists lenses, the same rule that decides
                // whether panellens is shown.
                if(getActivity() != null && data.getLens() != null && !data.getLens().isEmpty()) {
                    try {
                        Intent i = new Intent(getActivity(), SearchActivity.class);
                        // SearchActivity receives the shop id and name under the keys ID_SHOP and
                        // NAME_SHOP.
                        i.putExtra("ID_SHOP", data.getId());
                        i.putExtra("NAME_SHOP", data.getName());
                        getActivity().startActivity(i);
                    } catch (Exception e) {
                    } finally {
                        swipelayout.close();
                    }
                }
            }
        });
    }

    /**
     * Returns the record from the latest setText, which is null if that call passed null.
     */
    @Override
    public Shop getData() {
        return data;
    }
}
