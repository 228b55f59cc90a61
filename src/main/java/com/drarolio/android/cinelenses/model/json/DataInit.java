/*
 * Holds the first-run seed JSON: Gson fills the five lists by matching JSON keys to field names.
 * The getters hand the lists out for the caller to store. No setters exist, so the fields are only
 * set by deserialization.
 */
package com.drarolio.android.cinelenses.model.json;

import com.drarolio.android.cinelenses.model.City;
import com.drarolio.android.cinelenses.model.Country;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.Shop;
import com.drarolio.android.cinelenses.model.State;

import java.util.ArrayList;

/**
 * The first-run seed, the asset json.txt: places, rental shops and lenses.
 */
public class DataInit {

    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private ArrayList<City> cities;
    private ArrayList<Shop> shops;
    /**
     * Only a JSON key named "lens", singular, fills this list. A missing key leaves its getter
     * returning null rather than an empty list.
     */
    private ArrayList<Lens> lens;

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public ArrayList<State> getStates() {
        return states;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    public ArrayList<Shop> getShops() {
        return shops;
    }

    public ArrayList<Lens> getLens() {
        return lens;
    }
}
