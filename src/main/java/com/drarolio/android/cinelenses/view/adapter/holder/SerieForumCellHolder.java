/*
 * Binds one Forum entry to a swipeable recycler row showing product name, manufacturer, a
 * type/family line, a comment count and an image. Each view is hidden when its source field is
 * null. Every bind first hides the buy button and disables swiping, so a recycled row never keeps
 * those states. A tap on parentCell passes the currently bound Forum to the inherited
 * listenerClick. initComponent must run before setText, which dereferences the view fields.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.Forum;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class SerieForumCellHolder extends HolderRecyclerCinelensView<Forum> {

    private SimpleDraweeView imgNav;

    private TextView level1;
    private TextView level2;
    private TextView level3;
    private TextView namecell;
    private ImageView deletebtn;

    private LinearLayout parentCell;
    private AppCompatImageButton btnBuy;

    private SwipeLayout swipelayout;

    /**
     * The entry last passed to setText, which may be null; the click handler and getData read it
     * at call time.
     */
    private Forum data;

    private boolean isOpenSwipe = false;


    public SerieForumCellHolder(View item, Activity activity) {
        super(item, activity);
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
    public void setText(final Forum data) {
        this.data = data;

        // These resets run before the null check, so they also apply when data is null.
        btnBuy.setVisibility(View.GONE);

        isOpenSwipe = false;
        swipelayout.setSwipeEnabled(false);

        if (this.data != null) {

            if (data.getProdname() != null) {
                namecell.setVisibility(View.VISIBLE);
                namecell.setText(this.data.getProdname());
            } else {
                namecell.setVisibility(View.GONE);
            }

            if (data.getProdmanufac() != null) {
                level1.setVisibility(View.VISIBLE);
                level1.setText(this.data.getProdmanufac());
            } else {
                level1.setVisibility(View.GONE);
            }

            // Joins type then family with a slash when both exist: type "Zoom" and family "Cine"
            // give "Zoom/Cine". If only one is present it is shown alone, and with neither the
            // line is hidden.
            if (data.getProdfamily() != null && data.getProdtype() != null) {
                level2.setVisibility(View.VISIBLE);
                level2.setText(this.data.getProdtype() + "/" + this.data.getProdfamily());
            } else if (data.getProdfamily() != null) {
                level2.setVisibility(View.VISIBLE);
                level2.setText(this.data.getProdfamily());
            } else if (data.getProdtype() != null) {
                level2.setVisibility(View.VISIBLE);
                level2.setText(this.data.getProdtype());
            } else {
                level2.setVisibility(View.GONE);
            }

            if (data.getNc() != null) {
                level3.setVisibility(View.VISIBLE);
                // A count of 12 shows as "12 Comments", in yellow bold text.
                level3.setText(this.data.getNc() + " Comments");
                level3.setTextColor(activity.getResources().getColor(R.color.yellow));
                level3.setTypeface(null, Typeface.BOLD);
            } else {
                level3.setVisibility(View.GONE);
            }

            if (data.getPATH_IMAGE() != null) {
                // The path is joined to the base with no separator added, so "/a.jpg" yields
                // ".../images/a.jpg".
                Uri uri = Uri.parse("http://media.example/images" + data.getPATH_IMAGE());
                imgNav.setImageURI(uri);
                imgNav.setVisibility(View.VISIBLE);
            } else {
                imgNav.setVisibility(View.GONE);
            }
        } else {
            // With no entry the text fields and the image are hidden; deletebtn is not changed by
            // setText in either branch.
            level1.setVisibility(View.GONE);
            level2.setVisibility(View.GONE);
            level3.setVisibility(View.GONE);
            namecell.setVisibility(View.GONE);
            imgNav.setVisibility(View.GONE);
        }

        // The click listener is reattached on every bind and replaces the previous one on
        // parentCell.
        iniEvent();
    }

    private void iniEvent() {
        parentCell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != listenerClick) {
                    listenerClick.selectElement(data);
                }
            }
        });
    }

    @Override
    public Forum getData() {
        return data;
    }
}
