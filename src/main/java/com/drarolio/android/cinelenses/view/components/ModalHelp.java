package com.drarolio.android.cinelenses.view.components;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

/**
 * Full-screen help overlay, kept as the last child of a screen's root and GONE until opened. Each
 * tap shows the next help image; after the last one it closes and stores its preference key as
 * false, so the screens (which open it while the key reads true) show each help once.
 */
public class ModalHelp extends FrameLayout {

    private final ImageView image;
    private int[] drawables;
    private int page;
    private String prefKey;

    public ModalHelp(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(204, 0, 0, 0));
        // above the buttons' elevation, so the overlay covers the whole screen
        ViewCompat.setElevation(this, 64 * getResources().getDisplayMetrics().density);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
        // the overlay takes every tap, so nothing under it reacts while it is open
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });
    }

    public void openModal(int[] drawables, String prefKey) {
        this.drawables = drawables;
        this.prefKey = prefKey;
        page = 0;
        image.setImageResource(drawables[0]);
        setVisibility(VISIBLE);
    }

    private void nextPage() {
        page++;
        if (page < drawables.length) {
            image.setImageResource(drawables[page]);
        } else {
            setVisibility(GONE);
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(prefKey, false).apply();
        }
    }
}
