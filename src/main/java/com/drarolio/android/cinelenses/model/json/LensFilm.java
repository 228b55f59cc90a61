package com.drarolio.android.cinelenses.model.json;

/**
 * A lens recorded in a work of a film: IDLENS is the lens id, SERIE its serie name, FOCAL its
 * focal name and NSERIES the serial number given, possibly empty.
 */
public class LensFilm {

    private String IDLENS;
    private String SERIE;
    private String FOCAL;
    private String NSERIES;

    public String getIDLENS() {
        return IDLENS;
    }

    public String getSERIE() {
        return SERIE;
    }

    public String getFOCAL() {
        return FOCAL;
    }

    public String getNSERIES() {
        return NSERIES;
    }
}
