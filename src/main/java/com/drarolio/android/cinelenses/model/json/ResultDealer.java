package com.drarolio.android.cinelenses.model.json;

import com.drarolio.android.cinelenses.model.Dealer;

import java.util.ArrayList;

/**
 * Answer of getDealer: the dealers changed since the date asked.
 */
public class ResultDealer {

    private ArrayList<Dealer> data;

    public ArrayList<Dealer> getData() {
        return data;
    }
}
