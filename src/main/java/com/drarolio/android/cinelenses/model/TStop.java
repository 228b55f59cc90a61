/*
 * Holds one TSTOP row: an id, a name and four nullable Double values (max, maxND, min and minND),
 * which TStopDao reads from and writes to REAL columns. Each value may be null, and null is stored
 * as SQL NULL. It has no session or relations, so an instance behaves the same whether it was
 * loaded or built in code.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "TSTOP".
 */
public class TStop {

    private Long id;
    private String name;
    /**
     * Boxed so a missing value stays null rather than becoming 0.0.
     */
    private Double max;
    private Double maxND;
    private Double min;
    private Double minND;

    public TStop() {
    }

    /**
     * The argument order is the column order in which TStopDao.readEntity passes cursor values.
     */
    public TStop(Long id, String name, Double max, Double maxND, Double min, Double minND) {
        this.id = id;
        this.name = name;
        this.max = max;
        this.maxND = maxND;
        this.min = min;
        this.minND = minND;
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

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Double getMaxND() {
        return maxND;
    }

    public void setMaxND(Double maxND) {
        this.maxND = maxND;
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMinND() {
        return minND;
    }

    public void setMinND(Double minND) {
        this.minND = minND;
    }

}
