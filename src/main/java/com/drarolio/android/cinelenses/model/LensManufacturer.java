/*
 * Holds one row of LENS_MANUFACTURER: its own id plus a lens id and a manufacturer id that link
 * the two. LensManufacturerDao stores and reads it.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "LENS_MANUFACTURER".
 */
public class LensManufacturer {

    private Long id;
    private Long lensId;
    private Long manufacturerId;

    public LensManufacturer() {
    }

    public LensManufacturer(Long id, Long lensId, Long manufacturerId) {
        this.id = id;
        this.lensId = lensId;
        this.manufacturerId = manufacturerId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLensId() {
        return lensId;
    }

    public void setLensId(Long lensId) {
        this.lensId = lensId;
    }

    public Long getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(Long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    /**
     * Copies only the lens's id at call time, so a lens not yet inserted gives a null lensId, and
     * later id changes are not followed.
     */
    public void setLens(Lens lens) {
        lensId = lens == null ? null : lens.getId();
    }

    /**
     * Works the same way for the manufacturer; passing null clears manufacturerId.
     */
    public void setManufacture(Manufacture manufacture) {
        manufacturerId = manufacture == null ? null : manufacture.getId();
    }

}
