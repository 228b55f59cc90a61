package com.drarolio.android.cinelenses.model.json;

/**
 * A lens of a work as sent: lensSerie holds the focal name, nameSerie the serie name, nseries the
 * serial number as typed.
 */
public class ImdbLens {

    private String idlens;
    private String lensSerie;
    private String nameSerie;
    private String nseries;

    public void setIdlens(String idlens) {
        this.idlens = idlens;
    }

    public String getLensSerie() {
        return lensSerie;
    }

    public void setLensSerie(String lensSerie) {
        this.lensSerie = lensSerie;
    }

    public String getNameSerie() {
        return nameSerie;
    }

    public void setNameSerie(String nameSerie) {
        this.nameSerie = nameSerie;
    }

    public String getNseries() {
        return nseries;
    }

    public void setNseries(String nseries) {
        this.nseries = nseries;
    }
}
