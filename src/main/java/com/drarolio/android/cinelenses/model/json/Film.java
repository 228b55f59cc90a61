/*
 * Holds one title-search hit: Gson maps the capitalized JSON keys onto title, year and poster, and
 * imdbID identifies the film for a detail lookup.
 */
package com.drarolio.android.cinelenses.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * One film of a title search in the film database.
 */
public class Film {

    @SerializedName("Title")
    private String title;
    @SerializedName("Year")
    private String year;
    @SerializedName("Poster")
    private String poster;
    @SerializedName("imdbID")
    private String imdbID;

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getPoster() {
        return poster;
    }

    public String getImdbID() {
        return imdbID;
    }
}
