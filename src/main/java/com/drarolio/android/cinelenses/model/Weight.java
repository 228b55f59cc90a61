/*
 * Weight entity holding a name and four nullable Double weights: kilograms and pounds, each with
 * an ND variant. Nothing here converts between units, so each value is stored and returned exactly
 * as set. The transient DaoSession is set through __setDaoSession.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "WEIGHT".
 */
public class Weight {

    /**
     * Null until the row has been stored.
     */
    private Long id;
    /**
     * The kilogram and pound fields are independent: setting one never changes another, and
     * nothing here derives one from the other.
     */
    private Double weightKg;
    private Double weightKgND;
    private Double weightLbs;
    private Double weightLbsND;
    private String name;

    /** Set by attachEntity of WeightDao */
    private transient DaoSession daoSession;

    /**
     * Leaves every field null until the setters fill them.
     */
    public Weight() {
    }

    /**
     * Arguments go in the order id, the two kilogram values, the two pound values, then name.
     * Swapping two Double arguments still compiles, so order matters.
     */
    public Weight(Long id, Double weightKg, Double weightKgND, Double weightLbs, Double weightLbsND, String name) {
        this.id = id;
        this.weightKg = weightKg;
        this.weightKgND = weightKgND;
        this.weightLbs = weightLbs;
        this.weightLbsND = weightLbsND;
        this.name = name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(Double weightKg) {
        this.weightKg = weightKg;
    }

    public Double getWeightKgND() {
        return weightKgND;
    }

    public void setWeightKgND(Double weightKgND) {
        this.weightKgND = weightKgND;
    }

    public Double getWeightLbs() {
        return weightLbs;
    }

    public void setWeightLbs(Double weightLbs) {
        this.weightLbs = weightLbs;
    }

    public Double getWeightLbsND() {
        return weightLbsND;
    }

    public void setWeightLbsND(Double weightLbsND) {
        this.weightLbsND = weightLbsND;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
