/*
 * Gson-mapped film detail: @SerializedName binds each field to a capitalized JSON key, and the
 * read-only getters return the values as received.
 */
package com.drarolio.android.cinelenses.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * A film looked up by its id in the film database.
 */
public class DetailFilm {

    @SerializedName("Title")
    private String title;
    /**
     * Kept as a String, so the year is passed on unparsed; no numeric check happens here.
     */
    @SerializedName("Year")
    private String year;
    @SerializedName("Director")
    private String director;
    @SerializedName("Writer")
    private String writer;
    @SerializedName("Plot")
    private String plot;
    @SerializedName("Poster")
    private String poster;
    /**
     * Same key and field as in Film, so the id from a search result matches the one in its detail
     * record.
     */
    @SerializedName("imdbID")
    private String imdbID;

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getDirector() {
        return director;
    }

    public String getWriter() {
        return writer;
    }

    public String getPlot() {
        return plot;
    }

    public String getPoster() {
        return poster;
    }

    public String getImdbID() {
        return imdbID;
    }
}
