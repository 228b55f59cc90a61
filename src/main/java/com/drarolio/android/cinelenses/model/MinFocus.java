/*
 * Holds one MIN_FOCUS row: a name and four nullable Double sizes (sizeInches, sizeInchesND, sizeM,
 * sizeMND). Nothing here converts or checks one size against another. MinFocusDao stores and loads
 * each on its own and keeps null as SQL NULL.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "MIN_FOCUS".
 */
public class MinFocus {

    private Long id;
    private String name;
    private Double sizeInches;
    private Double sizeInchesND;
    private Double sizeM;
    private Double sizeMND;

    public MinFocus() {
    }

    /**
     * Argument order follows the column order MinFocusDao.readEntity reads, with id first and
     * sizeMND last.
     */
    public MinFocus(Long id, String name, Double sizeInches, Double sizeInchesND, Double sizeM, Double sizeMND) {
        this.id = id;
        this.name = name;
        this.sizeInches = sizeInches;
        this.sizeInchesND = sizeInchesND;
        this.sizeM = sizeM;
        this.sizeMND = sizeMND;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getSizeInches() {
        return sizeInches;
    }

    public void setSizeInches(Double sizeInches) {
        this.sizeInches = sizeInches;
    }

    public Double getSizeInchesND() {
        return sizeInchesND;
    }

    public void setSizeInchesND(Double sizeInchesND) {
        this.sizeInchesND = sizeInchesND;
    }

    public Double getSizeM() {
        return sizeM;
    }

    public void setSizeM(Double sizeM) {
        this.sizeM = sizeM;
    }

    public Double getSizeMND() {
        return sizeMND;
    }

    public void setSizeMND(Double sizeMND) {
        this.sizeMND = sizeMND;
    }

}
