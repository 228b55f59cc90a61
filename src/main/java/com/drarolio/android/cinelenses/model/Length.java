/*
 * Holds one row of the LENGTH table: a Long id, a name and four nullable Double measurements,
 * lengthInches, lengthInchesND, lengthMM and lengthMMND. LengthDao fills it through the full
 * constructor or the setters and reads it back through the getters.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "LENGTH".
 */
public class Length {

    /**
     * A null id marks a row not yet inserted; LengthDao.hasKey tests exactly this, and LengthDao
     * sets the id from the new row id after an insert.
     */
    private Long id;
    private String name;
    private Double lengthInches;
    private Double lengthInchesND;
    private Double lengthMM;
    private Double lengthMMND;

    public Length() {
    }

    /**
     * Arguments follow the table's column order, the same order in which LengthDao.readEntity
     * passes them.
     */
    public Length(Long id, String name, Double lengthInches, Double lengthInchesND, Double lengthMM, Double lengthMMND) {
        this.id = id;
        this.name = name;
        this.lengthInches = lengthInches;
        this.lengthInchesND = lengthInchesND;
        this.lengthMM = lengthMM;
        this.lengthMMND = lengthMMND;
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

    public Double getLengthInches() {
        return lengthInches;
    }

    public void setLengthInches(Double lengthInches) {
        this.lengthInches = lengthInches;
    }

    public Double getLengthInchesND() {
        return lengthInchesND;
    }

    public void setLengthInchesND(Double lengthInchesND) {
        this.lengthInchesND = lengthInchesND;
    }

    public Double getLengthMM() {
        return lengthMM;
    }

    public void setLengthMM(Double lengthMM) {
        this.lengthMM = lengthMM;
    }

    public Double getLengthMMND() {
        return lengthMMND;
    }

    public void setLengthMMND(Double lengthMMND) {
        this.lengthMMND = lengthMMND;
    }

}
