/*
 * Start screen whose buttons each lead to one part of the catalogue. onCreateView gives every id
 * in BUTTONS this fragment as its listener, and onClick maps the tapped id to the matching
 * HomeActivity entry point, so the screen only works inside HomeActivity. Adding a button takes an
 * id in BUTTONS, a view with that id in home_fragment and a branch in onClick.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;

/**
 * The start screen: one button per catalogue entry, each calling HomeActivity's entry for it.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Every id here must exist in home_fragment, since onCreateView calls setOnClickListener on
     * findViewById's result without a check.
     */
    private static final int[] BUTTONS = {R.id.btnhomespherical, R.id.btnhomeanamorphic, R.id.btnhomemanufacturer,
            R.id.btnhomecoverage, R.id.btnhomerentals, R.id.btnhomedealers, R.id.btnhomesearch, R.id.btnhomemylist};

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, container, false);
        // One shared listener for all eight buttons keeps the routing in onClick.
        for (int id : BUTTONS) {
            v.findViewById(id).setOnClickListener(this);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, and then the tap is ignored; the
        // cast needs the host to be HomeActivity.
        HomeActivity home = (HomeActivity) getActivity();
        if (home == null) {
            return;
        }
        // The ids are compared one by one; an id listed in BUTTONS but given no branch here would
        // be tapped to no effect.
        int id = v.getId();
        if (id == R.id.btnhomespherical) {
            home.goToSpherical();
        } else if (id == R.id.btnhomeanamorphic) {
            home.goToAnamorphic();
        } else if (id == R.id.btnhomemanufacturer) {
            home.goToManufacturer();
        } else if (id == R.id.btnhomecoverage) {
            home.goToCoverage();
        } else if (id == R.id.btnhomerentals) {
            home.goToRental();
        } else if (id == R.id.btnhomedealers) {
            home.goToDealers();
        } else if (id == R.id.btnhomesearch) {
            home.goToSearch();
        } else if (id == R.id.btnhomemylist) {
            home.goToMyList();
        }
    }
}
