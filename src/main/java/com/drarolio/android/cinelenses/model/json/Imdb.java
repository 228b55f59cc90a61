package com.drarolio.android.cinelenses.model.json;

/**
 * A film recorded with a lens: description is HTML, nseries the serial number of the lens used.
 */
public class Imdb {

    private String title;
    private String year;
    private String description;
    private String nseries;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getDescription() {
        return description;
    }

    public String getNseries() {
        return nseries;
    }

    public String getImg() {
        return img;
    }
}
