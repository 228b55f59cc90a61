/*
 * Binds a dealer to a swipeable row and wires the actions in its swipe panel. initComponent runs
 * once per holder: it looks up the views and sets listeners that read the data field when tapped,
 * so they act on whatever dealer setText bound last. setText shows or hides each contact line
 * together with its action panel, and shows the lens action only when the local database links the
 * dealer to a serie. The isOpenSwipe flag is kept in step by the swipe listener, by row taps and
 * by setText, and it decides whether a tap on the row opens or closes the panel.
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
import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.Dealer;
import com.drarolio.android.cinelenses.model.SerieDealerDao;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.daimajia.swipe.SwipeLayout;

import java.net.URLEncoder;

/**
 * Row holder for a dealer, on the rental row layout (cell_rental_holder). It shows the dealer's
 * contact fields; its swipe panel holds one action per field that has a value, and a lens action
 * that opens the search on the series the dealer sells.
 */
public class DealerCellHolder extends HolderRecyclerCinelensView<Dealer> {

    private LinearLayout parentCell;

    private TextView name;
    private TextView address;
    private TextView email;
    private TextView phone;
    private TextView web;

    private SwipeLayout swipelayout;

    private Dealer data;

    /**
     * Whether the swipe panel counts as open; setText resets it to false on each bind, so the
     * first tap on a recycled row opens the panel rather than closing it.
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

    public DealerCellHolder(View row, Activity activity) {
        super(row, activity);
    }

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

        // Only the fully opened and fully closed events change the flag; a drag let go halfway
        // leaves it as it was until the layout settles.
        swipelayout.addSwipeListener(new SwipeLayout.SwipeListener() {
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
        });

        parentCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the panel only while swipe is enabled; setText disables it for a
                // null dealer, so that row ignores taps.
                if (swipelayout.isSwipeEnabled() && isOpenSwipe) {
                    swipelayout.close();
                    isOpenSwipe = false;
                } else if (swipelayout.isSwipeEnabled()) {
                    swipelayout.open();
                    isOpenSwipe = true;
                }
            }
        });
        btnweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only HomeActivity can show the page, so on any other screen the tap does nothing
                // and the panel stays open.
                if (getActivity() instanceof HomeActivity && data.getWeb() != null) {
                    String url = data.getWeb();
                    if (!url.startsWith("http")) {
                        url = "http://" + url;
                    }
                    swipelayout.close();
                    ((HomeActivity) getActivity()).goToWeb(url, false);
                }
            }
        });
        btnemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message/rfc822 type asks for mail apps, and the chooser lets the user pick
                // one each time.
                if (getActivity() != null && data.getEmail() != null) {
                    try {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{data.getEmail()});
                        getActivity().startActivity(Intent.createChooser(i, "Send mail..."));
                    } catch (Exception e) {
                    } finally {
                        // The panel closes whether or not an app could be started; a failure to
                        // start is swallowed without any message.
                        swipelayout.close();
                    }
                }
            }
        });
        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof HomeActivity && data.getPhone() != null) {
                    swipelayout.close();
                    ((HomeActivity) getActivity()).callPhone(data.getPhone());
                }
            }
        });
        btnmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && data.getAddress() != null) {
                    try {
                        Intent mapCall = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/?q=" + URLEncoder.encode(data.getAddress(), "UTF-8")));
                        // Tying the intent to the Google Maps package means a device without that
                        // app throws when the activity is started, which the catch below absorbs.
                        mapCall.setPackage("com.google.android.apps.maps");
                        getActivity().startActivity(mapCall);
                    } catch (Exception e) {
                        // no maps app: nothing opens
                    } finally {
                        swipelayout.close();
                    }
                }
            }
        });
        btnlens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    swipelayout.close();
                    // SearchActivity's dealer mode: the lenses of the series this dealer sells.
                    Intent i = new Intent(getActivity(), SearchActivity.class);
                    i.putExtra(SearchActivity.PARAM_ID_DEALER, data.getId());
                    i.putExtra(SearchActivity.PARAM_NAME_DEALER, data.getName());
                    getActivity().startActivity(i);
                }
            }
        });
    }

    /**
     * Binds a dealer to this possibly recycled row; a blank field hides its text and its action.
     */
    @Override
    public void setText(Dealer data) {
        this.data = data;
        // Bookkeeping only: the layout itself is not closed here.
        isOpenSwipe = false;

        // A null dealer leaves an empty row, with swipe off and every text hidden; the panels keep
        // the visibility of the previous dealer but cannot be reached while swipe is off.
        if (data == null) {
            swipelayout.setSwipeEnabled(false);
            name.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
            web.setVisibility(View.GONE);
            return;
        }
        swipelayout.setSwipeEnabled(true);

        // The name has no action, so it passes no panel; the other four fields show or hide their
        // text and their panel together.
        bindField(name, null, data.getName());
        bindField(address, panelmap, data.getAddress());
        bindField(phone, panelcall, data.getPhone());
        bindField(email, panelemail, data.getEmail());
        bindField(web, panelweb, data.getWeb());

        // The lens action depends on a database count rather than a dealer field, so each bind
        // runs one query.
        panellens.setVisibility(hasSeries(data) ? View.VISIBLE : View.GONE);
    }

    private void bindField(TextView text, View panel, String value) {
        // Blank counts as missing: null, "" and whitespace-only values all hide. A hidden text
        // keeps its old value, which does not show.
        boolean has = value != null && !value.trim().isEmpty();
        text.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            text.setText(value);
        }
        if (panel != null) {
            panel.setVisibility(has ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True when the dealer is linked to at least one serie (SerieDealer rows of the sync).
     */
    private boolean hasSeries(Dealer dealer) {
        // Counts SerieDealer rows whose DealerId equals this dealer's id through the application's
        // DAO session; the activity must be present and its application must be a DraroLio.
        return ((DraroLio) getActivity().getApplication()).getDaoSession().getSerieDealerDao().queryBuilder()
                .where(SerieDealerDao.Properties.DealerId.eq(dealer.getId()))
                .count() > 0;
    }

    @Override
    public Dealer getData() {
        return data;
    }
}
