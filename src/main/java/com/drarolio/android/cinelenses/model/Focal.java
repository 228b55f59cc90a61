/*
 * Holds one FOCAL row: a name, two size bounds and a zoom flag, each nullable. FocalDao builds it
 * through the five-argument constructor when reading and fills the id after insert.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "FOCAL".
 */
public class Focal {

    private Long id;
    private String name;
    /**
     * maxSize and minSize are stored as SQLite REAL; nothing here checks that minSize is not
     * larger than maxSize.
     */
    private Double maxSize;
    private Double minSize;
    /**
     * Null, true and false are all kept distinct in the table.
     */
    private Boolean zoom;

    public Focal() {
    }

    public Focal(Long id, String name, Double maxSize, Double minSize, Boolean zoom) {
        this.id = id;
        this.name = name;
        this.maxSize = maxSize;
        this.minSize = minSize;
        this.zoom = zoom;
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

    public Double getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Double maxSize) {
        this.maxSize = maxSize;
    }

    public Double getMinSize() {
        return minSize;
    }

    public void setMinSize(Double minSize) {
        this.minSize = minSize;
    }

    public Boolean getZoom() {
        return zoom;
    }

    public void setZoom(Boolean zoom) {
        this.zoom = zoom;
    }

}
