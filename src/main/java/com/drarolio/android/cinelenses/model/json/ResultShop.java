package com.drarolio.android.cinelenses.model.json;

import com.drarolio.android.cinelenses.model.Shop;

import java.util.ArrayList;

/**
 * Answer of getShops: the rental shops changed since the date asked.
 */
public class ResultShop {

    private ArrayList<Shop> data;

    public ArrayList<Shop> getData() {
        return data;
    }
}
