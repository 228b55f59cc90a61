/*
 * Holds one FRONT_DIAMETER row: a name and six nullable sizes, three in inches and three in
 * millimetres, each as a plain, ND and RD value. FrontDiameterDao reads rows into it through the
 * eight-argument constructor and writes the id back after insert. Nothing in the class converts
 * between the two units or keeps them consistent.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "FRONT_DIAMETER".
 */
public class FrontDiameter {

    /**
     * Null before insert; afterwards the SQLite row id set by FrontDiameterDao.
     */
    private Long id;
    private String name;
    /**
     * Each size may be null independently; the DAO stores null as SQL NULL, not as zero.
     */
    private Double sizeInches;
    private Double sizeInchesND;
    private Double sizeInchesRD;
    /**
     * The millimetre fields are set separately from the inch fields and are not derived from them
     * here.
     */
    private Double sizeMM;
    private Double sizeMMND;
    private Double sizeMMRD;

    public FrontDiameter() {
    }

    public FrontDiameter(Long id, String name, Double sizeInches, Double sizeInchesND, Double sizeInchesRD, Double sizeMM, Double sizeMMND, Double sizeMMRD) {
        this.id = id;
        this.name = name;
        this.sizeInches = sizeInches;
        this.sizeInchesND = sizeInchesND;
        this.sizeInchesRD = sizeInchesRD;
        this.sizeMM = sizeMM;
        this.sizeMMND = sizeMMND;
        this.sizeMMRD = sizeMMRD;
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

    public Double getSizeInchesRD() {
        return sizeInchesRD;
    }

    public void setSizeInchesRD(Double sizeInchesRD) {
        this.sizeInchesRD = sizeInchesRD;
    }

    public Double getSizeMM() {
        return sizeMM;
    }

    public void setSizeMM(Double sizeMM) {
        this.sizeMM = sizeMM;
    }

    public Double getSizeMMND() {
        return sizeMMND;
    }

    public void setSizeMMND(Double sizeMMND) {
        this.sizeMMND = sizeMMND;
    }

    public Double getSizeMMRD() {
        return sizeMMRD;
    }

    public void setSizeMMRD(Double sizeMMRD) {
        this.sizeMMRD = sizeMMRD;
    }

}
