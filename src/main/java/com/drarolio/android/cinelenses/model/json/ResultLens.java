package com.drarolio.android.cinelenses.model.json;

import com.drarolio.android.cinelenses.model.Lens;

import java.util.ArrayList;

/**
 * Answer of getLens: the lenses changed since the date asked. result is "OK" or "ERROR".
 */
public class ResultLens {

    private String result;
    private ArrayList<Lens> data;

    public String getResult() {
        return result;
    }

    public ArrayList<Lens> getData() {
        return data;
    }
}
