package com.drarolio.android.cinelenses.model.json;

import java.util.ArrayList;

/**
 * Answer of getLensShops and getSeriesDealers: the link changes since the date asked.
 */
public class ResultLensShop {

    private String result;
    private ArrayList<LensShopJson> data;

    public String getResult() {
        return result;
    }

    public ArrayList<LensShopJson> getData() {
        return data;
    }
}
