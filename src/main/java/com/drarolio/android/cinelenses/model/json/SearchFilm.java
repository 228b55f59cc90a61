package com.drarolio.android.cinelenses.model.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Title search answer of the film database; Search is absent when nothing matches.
 */
public class SearchFilm {

    @SerializedName("Search")
    private List<Film> search;

    public List<Film> getSearch() {
        return search;
    }
}
